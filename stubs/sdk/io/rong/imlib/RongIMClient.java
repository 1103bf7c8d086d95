// Stand-in for the RongCloud IM SDK (not served here): the client's callback and status types.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED, UNKNOWN
    }

    public static abstract class ConnectCallback {

        /** The token is empty or not one the IM service issued. */
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {

        /** Returning true means the app handled the message, so it is neither stored nor shown. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            /**
             * Fewer states than the SDK's enum, which also has CONNECTING; code here never sees
             * them.
             */
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }
}
