// Stand-in for the iFlytek face service (not served here): registers a face image per auth_id and verifies later images against it, in memory.
package com.iflytek.cloud;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceRequest {

    /** Answered when register is asked for an auth_id that has a face already. */
    public static final int ERROR_ALREADY_REGISTERED = 10121;
    public static final int ERROR_NO_IMAGE = 10120;
    public static final int ERROR_NOT_REGISTERED = 10122;

    // auth_id -> digest of the registered image
    private static final Map<String, byte[]> FACES = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    public FaceRequest(Context context) {
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    /** Answers on the main thread: the JSON result through onBufferReceived then onCompleted(null), or onCompleted(error). */
    public void sendRequest(byte[] imageData, final RequestListener listener) {
        final String sst = parameters.get("sst");
        final String authId = parameters.get("auth_id");
        SpeechError error = null;
        JSONObject result = new JSONObject();
        try {
            result.put("sst", sst).put("ret", 0);
            byte[] digest = imageData == null || BitmapFactory.decodeByteArray(imageData, 0, imageData.length) == null
                    ? null : MessageDigest.getInstance("SHA-256").digest(imageData);
            if (digest == null) {
                error = new SpeechError(ERROR_NO_IMAGE, "图片无法识别");
            } else if ("reg".equals(sst)) {
                if (FACES.containsKey(authId)) {
                    error = new SpeechError(ERROR_ALREADY_REGISTERED, "已注册过人脸信息");
                } else {
                    FACES.put(authId, digest);
                    result.put("rst", "success");
                }
            } else if ("verify".equals(sst)) {
                if (!FACES.containsKey(authId)) {
                    error = new SpeechError(ERROR_NOT_REGISTERED, "未注册人脸信息");
                } else {
                    result.put("rst", "success").put("verf", Arrays.equals(FACES.get(authId), digest));
                }
            } else {
                result.put("rst", "fail");
            }
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        final SpeechError answer = error;
        final byte[] buffer = result.toString().getBytes(StandardCharsets.UTF_8);
        handler.post(() -> {
            if (answer == null) {
                listener.onBufferReceived(buffer);
            }
            listener.onCompleted(answer);
        });
    }

    /** Drops the answers not delivered yet. */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
