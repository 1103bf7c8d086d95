package com.cydatra.doctor.common;

import com.facebook.soloader.SoLoader;

/** Robolectric picks this up by name: Fresco's SoLoader finds no native libraries under it. */
public class TestCommonApplication extends CommonApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
