/*
 * Runs update checks and file downloads on one shared OkHttpClient. Every call is enqueued on
 * OkHttp's worker threads, and each callback is posted back through a main-looper Handler, so
 * callers may touch views directly. get and post differ only in how the Request is built: params
 * become query parameters or a form body. The overloads that take a versionCode go through
 * request(int, ...), which also decides whether the server's version code is higher than the local
 * one; the others pass on only the body or the message. download streams the body to disk, posting
 * progress after every chunk and then success or failure.
 */
package com.cydatra.medicallib.update.http;

import android.os.Handler;
import android.os.Looper;

import com.cydatra.medicallib.update.callback.CheckUpdateCallback;
import com.cydatra.medicallib.update.callback.CheckUpdateCallback2;
import com.cydatra.medicallib.update.callback.DownloadCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检查更新和下载安装包的网络请求；结果都在主线程回调
 */
public class HttpRequest {

    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so every Runnable posted to it runs on the UI thread, in the order
     * it was posted.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * GET请求，params作为查询参数；服务器返回的版本号大于versionCode时isUpdate为true
     */
    public static void get(int versionCode, String url, Map<String, String> params, CheckUpdateCallback callback) {
        request(versionCode, getRequest(url, params), callback);
    }

    /**
     * POST请求，params作为表单参数
     */
    public static void post(int versionCode, String url, Map<String, String> params, CheckUpdateCallback callback) {
        request(versionCode, postRequest(url, params), callback);
    }

    public static void get(String url, Map<String, String> params, CheckUpdateCallback2 callback) {
        request(getRequest(url, params), callback);
    }

    public static void post(String url, Map<String, String> params, CheckUpdateCallback2 callback) {
        request(postRequest(url, params), callback);
    }

    /**
     * 下载文件到filePath/fileName，进度和结果在主线程回调
     */
    public static void download(String url, final String filePath, final String fileName, final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postDownloadFailure(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    postDownloadFailure(callback, response.code() + " " + response.message());
                    // The body is not read on this path, so the response is closed here to release
                    // its connection.
                    response.close();
                    return;
                }
                // contentLength is -1 when the server sends no length; it is passed on unchanged
                // for the callback to handle.
                final long total = response.body().contentLength();
                final File file = new File(filePath, fileName);
                // Creates the filePath directories if they are missing; an existing file of the
                // same name is overwritten by the stream below.
                file.getParentFile().mkdirs();
                // try-with-resources closes both streams whether the copy finishes or fails, which
                // also ends the response body.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long now = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        now += len;
                        // A fresh final copy is needed because the posted Runnable runs later,
                        // after now has grown; two full reads report 8,192 and then 16,384.
                        final long current = now;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(total, current);
                            }
                        });
                    }
                } catch (IOException e) {
                    postDownloadFailure(callback, e.getMessage());
                    // Returning here keeps onDownloadSuccess from also being posted after a failed
                    // copy.
                    return;
                }
                // Posted after all of the loop's progress posts, so on the main thread success
                // always arrives after the last progress update.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloadSuccess(file);
                    }
                });
            }
        });
    }

    private static Request getRequest(String url, Map<String, String> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, on the calling thread
        // and before anything is enqueued.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addQueryParameter encodes each name and value; a null params map sends the URL
                // as it was given.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    private static Request postRequest(String url, Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(url).post(builder.build()).build();
    }

    private static void request(final int versionCode, Request request, final CheckUpdateCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // -1 stands for a transport failure, where no HTTP status exists; in every
                        // other failure the code is the HTTP status.
                        callback.onCheckUpdateFailure(e.getMessage(), -1);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final boolean successful = response.isSuccessful();
                final int code = response.code();
                final String message = response.message();
                // The body is read in full here on the worker thread, and string() also closes it,
                // so the main-thread callback receives only the text.
                final String json = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any non-2xx response becomes a failure with the status message and code,
                        // even if it carries a JSON body.
                        if (successful) {
                            callback.onCheckUpdateSuccess(json, isUpdate(json, versionCode));
                        } else {
                            callback.onCheckUpdateFailure(message, code);
                        }
                    }
                });
            }
        });
    }

    private static void request(Request request, final CheckUpdateCallback2 callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCheckUpdateFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final boolean successful = response.isSuccessful();
                final String message = response.message();
                final String json = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (successful) {
                            callback.onCheckUpdateSuccess(json);
                        } else {
                            callback.onCheckUpdateFailure(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * 服务器的版本号（返回内容或其data里的versioncode）大于本地版本号时需要更新
     */
    private static boolean isUpdate(String json, int versionCode) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                object = data;
            }
            // "versioncode" wins over "versionCode", and with neither the value is 0. A server
            // value of 12 against a local 11 gives true; 11 against 11 gives false.
            return object.optInt("versioncode", object.optInt("versionCode", 0)) > versionCode;
        } catch (JSONException e) {
            // A body that is not a JSON object counts as no update rather than as a failure, so
            // onCheckUpdateSuccess still fires.
            return false;
        }
    }

    private static void postDownloadFailure(final DownloadCallback callback, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadFailure(msg);
            }
        });
    }
}
