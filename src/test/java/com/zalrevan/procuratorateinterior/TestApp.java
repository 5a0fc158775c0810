package com.zalrevan.procuratorateinterior;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/**
 * The host's part of the app under Robolectric: the real MyApp, with Fresco's native loader put in test mode first
 * (the host has no native library folder) and its pipeline set to run without native code, so images load.
 */
public class TestApp extends MyApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
    }
}
