// Stand-in for Tiny's batch callback (not served here): gets the compressed files' paths, in input order.
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfiles);
}
