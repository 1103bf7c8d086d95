package com.cydatra.doctor.common;

import com.cydatra.medicallib.common.CommonLibApplication;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The app's Application: holds the application context that RequestManage and the caches read,
 * and sets up the libraries before any screen starts.
 */
public class CommonApplication extends CommonLibApplication {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Fresco.initialize(this);
    }

    public static Context getCommonApplicationContext() {
        return context;
    }
}
