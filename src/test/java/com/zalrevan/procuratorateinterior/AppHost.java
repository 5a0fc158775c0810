package com.zalrevan.procuratorateinterior;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.activity.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The Android host for a run of the app (README): starts the manifest's launcher activity with TestApp (MyApp with
 * Fresco's native loader in test mode) against the stand-in server (started here unless -Doffice.head points elsewhere),
 * follows the screens it opens, optionally logs in with -Dhost.user and -Dhost.password and follows the screen that the
 * login starts, then prints the texts of the visible views and saves target/host-screen.png. Not part of the test
 * suite (excluded in pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void run() throws Exception {
        Office.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = follow(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get());
        String user = System.getProperty("host.user");
        if (user != null && screen instanceof UserLoginActivity) {
            ((EditText) screen.findViewById(R.id.login_username)).setText(user);
            ((EditText) screen.findViewById(R.id.login_userpsw)).setText(System.getProperty("host.password", ""));
            ((UserLoginActivity) screen).Login(null);
            screen = follow(Office.next(screen));
        }
        Office.waitFor("screen", () -> true);
        Thread.sleep(1500);
        Office.waitFor("screen", () -> true);
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/host-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/host-screen.png");
    }

    /** Opens each screen that the current one starts, as the system would, until one stays. */
    private static Activity follow(Activity screen) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            Office.waitFor("screen", () -> true);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                if (!screen.isFinishing()) {
                    return screen;
                }
                Thread.sleep(50);
                continue;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        return screen;
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString().trim();
            if (text.length() == 0 && v instanceof EditText) {
                text = "[" + ((EditText) v).getHint() + "]";
            }
            if (text.length() > 0) {
                System.out.println(text);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
