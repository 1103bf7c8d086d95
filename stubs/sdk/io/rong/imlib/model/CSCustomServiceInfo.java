// Stand-in for the RongCloud IM SDK (not served here): who asks for customer service.
package io.rong.imlib.model;

public class CSCustomServiceInfo {

    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public static class Builder {

        /**
         * Only nickName is settable, unlike the SDK's builder.
         */
        private final CSCustomServiceInfo info = new CSCustomServiceInfo();

        public Builder nickName(String nickName) {
            info.nickName = nickName;
            return this;
        }

        public CSCustomServiceInfo build() {
            return info;
        }
    }
}
