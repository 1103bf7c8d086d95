/*
 * Prepares the application under test. Before the real CommonApplication.onCreate runs, it puts
 * SoLoader into test mode and resets statics left behind by the previous test in the same JVM. The
 * AppContext singleton and ButterKnife's flag are reached by reflection through setAccessible, so
 * a renamed field or class stops startup with an IllegalStateException instead of being silently
 * skipped.
 */
package com.cydatra.doctor.common;

import com.cydatra.medicallib.utils.clickview.AntiShakeUtil;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

/**
 * Robolectric picks this up by name: Fresco's SoLoader finds no native libraries under it. Each test
 * starts a new application in the same JVM, so the statics that outlive one are set back first: the
 * AppContext singleton (init makes it anew with this application), ButterKnife's click guard,
 * which a test that ends right after a click leaves shut, and AntiShakeUtil's queue of recent clicks,
 * which would drop a click that an earlier test made under the same name within a second.
 */
public class TestCommonApplication extends CommonApplication {

    @Override
    public void onCreate() {
        // Must come before super.onCreate, where the application's own setup runs.
        SoLoader.setInTestMode();
        try {
            Field instance = AppContext.class.getDeclaredField("mRongCloudInstance");
            instance.setAccessible(true);
            // The null target is allowed because the field is static; clearing it makes init build
            // a new instance.
            instance.set(null, null);
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // true reopens ButterKnife's click guard, so the first click of this test is not
            // ignored.
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // This runs before super.onCreate, so no click recorded by an earlier test is still queued
        // during startup.
        AntiShakeUtil.clearLimitQueue();
        super.onCreate();
    }
}
