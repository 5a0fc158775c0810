package com.zalrevan.procuratorateinterior;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.UserLoginActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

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

    /** Posts to the stand-in server as the user ("control/action", then name, value pairs); fails unless SUCCESS. */
    public static com.alibaba.fastjson.JSONObject call(String user, String path, Object... kv) {
        start();
        try {
            StringBuilder body = new StringBuilder("openIdent=" + post("oauthControl/login", "username=" + user + "&pwd=123456").getString("openIdent"));
            for (int i = 0; i < kv.length; i += 2) {
                body.append('&').append(kv[i]).append('=').append(java.net.URLEncoder.encode("" + kv[i + 1], "UTF-8"));
            }
            com.alibaba.fastjson.JSONObject o = post(path, body.toString());
            assertTrue(path + " " + o, "SUCCESS".equals(o.getString("code")));
            return o;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Both leaders of 办公室 (陈静, 李华) agree through the approval path ("control/action"): the request waits for its manager. */
    public static void approve(String path, long id) {
        call("chenjing", path, "apply_id", id, "approval_status", 1, "suggestion", "");
        call("lihua", path, "apply_id", id, "approval_status", 1, "suggestion", "");
    }

    /** Sends a request through the app's HttpUtil to a main-looper handler and gives a copy of the reply's message. */
    public static Message reply(Consumer<Handler> request) {
        final Message[] reply = new Message[1];
        request.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = Message.obtain(msg);
            }
        });
        waitFor("reply", () -> reply[0] != null);
        return reply[0];
    }

    private static com.alibaba.fastjson.JSONObject post(String path, String body) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("office.head") + "/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return com.alibaba.fastjson.JSON.parseObject(in.hasNext() ? in.next() : "");
    }

    /** Lets the app's tap throttles (2 s in ListenerMethod, 1 s in CheckClickTime) pass the next tap, as after a pause. */
    public static void pause() {
        try {
            for (Class<?> c : new Class<?>[]{com.zalrevan.procuratorateinterior.listeners.ListenerMethod.class,
                    com.zalrevan.procuratorateinterior.utils.currency.CheckClickTime.class}) {
                java.lang.reflect.Field f = c.getDeclaredField("mExitTime");
                f.setAccessible(true);
                f.setLong(null, 0);
            }
        } catch (ReflectiveOperationException e) {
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
