// Stand-in for the iFlytek SDK (not served here): the engine needs no set-up here.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static final SpeechUtility INSTANCE = new SpeechUtility();

    /**
     * In this stub both the context and the params string are ignored, and the one shared instance
     * is returned. The iFlytek SDK reads its appid setting from params.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        return INSTANCE;
    }
}
