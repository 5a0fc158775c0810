package com.zalrevan.procuratorateinterior;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import officeserver.OfficeServer;

/** Test helpers: the stand-in office server in this JVM, and bounded waits on the main looper. */
public final class Office {
    private Office() {
    }

    /** Starts the stand-in server once per JVM and points the app's settings at it. */
    public static synchronized void start() {
        if (System.getProperty("office.head") != null) {
            return;
        }
        String head = "http://127.0.0.1:" + OfficeServer.start(0).getPort();
        System.setProperty("office.head", head);
        System.setProperty("office.headspeech", head + "/gx_cloud");
        System.setProperty("office.weather", head);
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }
}
