// Stand-in for the Udesk SDK (not served here): the customer's details for a chat.
package cn.udesk.config;

import java.util.HashMap;
import java.util.Map;

public class UdeskConfig {

    public final Map<String, String> defaultUserInfo = new HashMap<>();
    public String customerUrl;

    public static class Builder {

        private final UdeskConfig config = new UdeskConfig();

        public Builder setDefualtUserInfo(Map<String, String> info) {
            config.defaultUserInfo.putAll(info);
            return this;
        }

        public Builder setCustomerUrl(String url) {
            config.customerUrl = url;
            return this;
        }

        /**
         * In this stub the update maps, like the text-field and drop-list maps below, all merge
         * into the single defaultUserInfo map, so a later key overwrites an earlier one. The Udesk
         * SDK keeps each of these settings apart.
         */
        public Builder setUpdateDefualtUserInfo(Map<String, String> info) {
            config.defaultUserInfo.putAll(info);
            return this;
        }

        public Builder setUpdatedefinedUserTextField(Map<String, String> fields) {
            config.defaultUserInfo.putAll(fields);
            return this;
        }

        public Builder setUpdatedefinedUserRoplist(Map<String, String> fields) {
            config.defaultUserInfo.putAll(fields);
            return this;
        }

        public UdeskConfig build() {
            return config;
        }
    }
}
