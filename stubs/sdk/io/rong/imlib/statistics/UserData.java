// Stand-in for the RongCloud IM SDK (not served here): user data the SDK exposes; nothing fills it here.
package io.rong.imlib.statistics;

public class UserData {

    public static String phone;
}
