/*
 * Robolectric test of a cold start. It builds the launcher activity, checks that it starts the
 * login screen and finishes itself, then builds that screen and checks that both credential fields
 * are visible.
 */
package com.zalrevan.procuratorateinterior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalrevan.procuratorateinterior.activity.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The first start goes from the launcher screen to the login screen, which shows its fields. */
    @Test
    public void firstStartOpensLogin() {
        Office.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records started intents instead of launching them, so the next screen is
        // read from the shadow.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // Building the activity with the captured intent recreates the launch as the system would
        // have made it.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_username).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_userpsw).getVisibility());
    }
}
