/*
 * Sends update-check requests to HttpRequest by method name. The two overloads differ by callback
 * type, and only the first passes the installed version code. The class has no instances and holds
 * no state.
 */
package com.cydatra.medicallib.update;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cydatra.medicallib.update.callback.CheckUpdateCallback;
import com.cydatra.medicallib.update.callback.CheckUpdateCallback2;
import com.cydatra.medicallib.update.http.HttpRequest;

import java.util.Map;

public class Q {

    public static final String GET = "GET";
    public static final String POST = "POST";

    /**
     * The private constructor leaves only the static methods usable.
     */
    private Q() {

    }

    public static void checkUpdate(
            @NonNull String method,
            @NonNull int versionCode,
            @NonNull String url,
            @Nullable Map<String, String> params,
            @NonNull CheckUpdateCallback callback) {
        // Upper-casing makes "get" or "Get" match. Every other value, POST or not, goes to post,
        // and a null method throws.
        if (TextUtils.equals(method.toUpperCase(), GET)) {
            HttpRequest.get(versionCode, url, params, callback);
        } else {
            HttpRequest.post(versionCode, url, params, callback);
        }
    }

    public static void checkUpdate(
            @NonNull String method,
            @NonNull String url,
            @Nullable Map<String, String> params,
            @NonNull CheckUpdateCallback2 callback) {
        // The same rule applies here: anything other than GET is sent as POST.
        if (TextUtils.equals(method.toUpperCase(), GET)) {
            HttpRequest.get(url, params, callback);
        } else {
            HttpRequest.post(url, params, callback);
        }
    }
}
