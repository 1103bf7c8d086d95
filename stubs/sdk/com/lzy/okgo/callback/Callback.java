// Stand-in for OkGo's Callback (not served here): turns an OkHttp response into T, then gets it on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    /** Runs on OkHttp's worker thread. */
    T convertResponse(okhttp3.Response response) throws Exception;

    /**
     * There is no onError, onStart or onFinish, so a failed request never reaches the caller,
     * unlike the library's Callback.
     */
    void onSuccess(Response<T> response);
}
