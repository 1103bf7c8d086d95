/*
 * Abstract base keeping a Context for GET requests; startGetRequest is empty here.
 */
package com.cydatra.medicallib.model.request;

import android.content.Context;

public abstract class GetRequest {

    private Context mContext;

    public GetRequest(Context context) {
        mContext = context;
    }

    public void startGetRequest(String url) {

    }
}
