// Stand-in for the iFlytek SDK (not served here): an error the face service answers.
package com.iflytek.cloud;

public class SpeechError {

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + "（错误码：" + errorCode + "）" : description;
    }
}
