// Stand-in for the Udesk SDK (not served here): values kept in SharedPreferences, a file per name.
package cn.udesk;

import android.content.Context;

public class PreferenceHelper {

    public static String readString(Context context, String prefName, String key) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void write(Context context, String prefName, String key, String value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
