// Stand-in for the Udesk SDK (not served here): the answer of a request to the service.
package udesk.core;

public interface UdeskCallBack {

    void onSuccess(String response);

    void onFail(String message);
}
