// Stand-in for the Udesk SDK (not served here): enters the plain chat screen and counts the agent's unread messages.
package cn.udesk;

import android.content.Context;
import android.content.Intent;

import cn.udesk.activity.UdeskChatActivity;
import cn.udesk.config.UdeskConfig;
import cn.udesk.messagemanager.UdeskMessageManager;

public class UdeskSDKManager {

    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    /** Accepted: there is no service account to sign in to here. */
    public void initApiKey(Context context, String domain, String appKey, String appId) {
    }

    /** Accepted: there is no push channel to hand the id to here. */
    public void setRegisterId(Context context, String registerId) {
    }

    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        // config and sdkToken are ignored here; the Udesk SDK applies both to the chat it opens.
        Intent intent = new Intent(context, UdeskChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public int getCurrentConnectUnReadMsgCount(Context context, String sdkToken) {
        return UdeskMessageManager.getInstance().getUnreadCount();
    }
}
