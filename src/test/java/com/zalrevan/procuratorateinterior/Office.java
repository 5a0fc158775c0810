package com.zalrevan.procuratorateinterior;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.UserLoginActivity;

import org.robolectric.Robolectric;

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

    /** Logs in through the login screen as the user (password 123456) and opens the home screen. */
    public static HomePageActivity login(String user) {
        start();
        final UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_username)).setText(user);
        ((EditText) screen.findViewById(R.id.login_userpsw)).setText("123456");
        screen.Login(null);
        return (HomePageActivity) next(screen);
    }

    /** Waits for the activity to start another one and opens it as the system would. */
    public static Activity next(final Activity from) {
        final Intent[] started = new Intent[1];
        waitFor("a screen started by " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        try {
            return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                    .asSubclass(Activity.class), started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
