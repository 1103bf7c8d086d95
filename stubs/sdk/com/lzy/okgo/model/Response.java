// Stand-in for OkGo's Response (not served here): a converted body with the HTTP code and message.
package com.lzy.okgo.model;

public class Response<T> {
    private final T mBody;
    private final int mCode;
    private final String mMessage;

    public Response(T body, int code, String message) {
        mBody = body;
        mCode = code;
        mMessage = message;
    }

    public T body() {
        return mBody;
    }

    public int code() {
        return mCode;
    }

    public String message() {
        return mMessage;
    }
}
