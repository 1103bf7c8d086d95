// Stand-in for the Udesk SDK (not served here): the service defines no custom user fields, so the list comes back empty.
package udesk.core;

import android.os.Handler;
import android.os.Looper;

public class UdeskHttpFacade {

    private static final UdeskHttpFacade INSTANCE = new UdeskHttpFacade();

    public static UdeskHttpFacade getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread, as the service would after its request. */
    public void getUserFields(String domain, String secretKey, String appId, final UdeskCallBack callBack) {
        // Arguments are ignored and onFail never runs, unlike Udesk's request.
        new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess("{\"code\":1000,\"user_fields\":[]}"));
    }
}
