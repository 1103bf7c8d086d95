/*
 * A caller creates a subclass that names the reply type, e.g. new BaseAllRequest<UserInfo>() {
 * onRequest(...) }, and calls startBaseAllRequest with the JSON body. The body is posted to
 * Urls.getServerUrl() by a shared OkHttp client, the reply is parsed by Gson into the type
 * argument recovered through reflection, and the result is passed to the main looper before
 * onRequest runs.
 */
package com.cydatra.doctor.server.requestmanage;

import android.os.Handler;
import android.os.Looper;

import com.cydatra.doctor.server.base.Urls;
import com.cydatra.medicallib.utils.LogUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：把RequestManage拼好的请求发到服务器，回复按T解析后在主线程交给onRequest。
 * T是匿名子类的类型参数。
 */
public abstract class BaseAllRequest<T> {
    private static final String TAG = "BaseAllRequest";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client shared by every request, so all calls reuse its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public abstract void onRequest(T response);

    /**
     * A null request (its builder caught a JSONException) is not sent. A failed connection or an
     * unreadable reply is only logged; onRequest is called only with a parsed reply.
     */
    public void startBaseAllRequest(JSONObject json) {
        if (json == null) {
            LogUtil.e(TAG, "request is null, not sent");
            return;
        }
        // Reads T from the subclass's generic superclass. This works only when that subclass names
        // a concrete type, as in new BaseAllRequest<TaskList>() {}; a raw subclass makes this cast
        // throw ClassCastException before anything is sent.
        final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Request request = new Request.Builder().url(Urls.getServerUrl())
                .post(RequestBody.create(JSON, json.toString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "request failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final T result;
                try {
                    // The HTTP status is not checked, so an error reply's body is parsed like any
                    // other. Gson returns null for an empty body, and that null still reaches
                    // onRequest.
                    result = new Gson().fromJson(response.body().string(), type);
                } catch (Exception e) {
                    LogUtil.e(TAG, "reply not readable: " + e);
                    return;
                } finally {
                    // Runs on both paths, including the early return, so the response is closed
                    // even when parsing fails.
                    response.close();
                }
                // onResponse runs on an OkHttp worker thread; posting to the main looper lets
                // onRequest touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onRequest(result);
                    }
                });
            }
        });
    }
}
