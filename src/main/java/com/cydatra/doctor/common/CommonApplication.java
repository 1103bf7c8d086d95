/*
 * Runs once per process, before any screen. It keeps the application context in a static field for
 * code that has no context of its own, then starts the image loader, the chat library, AppContext
 * and push. makeBuilder reads the cached user details each time it is called, so its result
 * reflects whoever is logged in at that moment.
 */
package com.cydatra.doctor.common;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.udesk.config.UdeskConfig;

import com.cydatra.doctor.cache.UserCache;
import com.cydatra.medicallib.common.CommonLibApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application: holds the application context that RequestManage and the caches read,
 * and sets up the libraries before any screen starts.
 */
public class CommonApplication extends CommonLibApplication {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the libraries start, because later code reads it through
        // getCommonApplicationContext.
        context = getApplicationContext();
        // Fresco is set to use buffer memory chunks, with its native code turned off.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
        RongIM.init(this);
        AppContext.init(this);
        JPushInterface.init(this);
    }

    public static Context getCommonApplicationContext() {
        // Returns null until onCreate has run.
        return context;
    }

    /**
     * A Udesk chat configuration carrying the logged-in doctor's name, phone and portrait; callers
     * add their own details on top and build it.
     */
    public static UdeskConfig.Builder makeBuilder() {
        // The name, the phone and the portrait path all come from UserCache at call time.
        Map<String, String> info = new HashMap<String, String>();
        info.put("nick_name", UserCache.getAppUserName());
        info.put("cellphone", UserCache.getAppPhoneNumber());
        return new UdeskConfig.Builder().setDefualtUserInfo(info).setCustomerUrl(UserCache.getAppFacePath());
    }
}
