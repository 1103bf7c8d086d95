package com.cydatra.doctor.common;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

/**
 * Robolectric picks this up by name: Fresco's SoLoader finds no native libraries under it. Each test
 * starts a new application in the same JVM, so the statics that outlive one are set back first: the
 * AppContext singleton (init makes it anew with this application) and ButterKnife's click guard,
 * which a test that ends right after a click leaves shut.
 */
public class TestCommonApplication extends CommonApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            Field instance = AppContext.class.getDeclaredField("mRongCloudInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
