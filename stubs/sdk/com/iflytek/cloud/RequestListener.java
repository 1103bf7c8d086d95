// Stand-in for the iFlytek SDK (not served here): told the face service's answer.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RequestListener {

    void onEvent(int eventType, Bundle params);

    void onBufferReceived(byte[] buffer);

    void onCompleted(SpeechError error);
}
