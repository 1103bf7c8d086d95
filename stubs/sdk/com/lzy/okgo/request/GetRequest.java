// Stand-in for OkGo's GetRequest (not served here): a tagged GET run by OkHttp, its result handed to a Callback.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

public class GetRequest<T> {
    private final String mUrl;
    private Object mTag;

    public GetRequest(String url) {
        mUrl = url;
    }

    public GetRequest<T> tag(Object tag) {
        mTag = tag;
        return this;
    }

    /** Runs the GET in the background; onSuccess gets the converted body on the main thread. */
    public void execute(final Callback<T> callback) {
        Request request = new Request.Builder().url(mUrl).tag(mTag).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final Response<T> result = new Response<>(callback.convertResponse(response), response.code(), response.message());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    // Failures, including a non-2xx status, are only logged and the callback hears
                    // nothing, unlike the library, which calls onError.
                    Log.e("OkGo", "GET failed: " + mUrl, e);
                } finally {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("OkGo", "GET failed: " + mUrl, e);
            }
        });
    }
}
