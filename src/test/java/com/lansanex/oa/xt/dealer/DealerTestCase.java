/*
 * Gives the dealer tests their shared helpers: one logs in the seed user, one makes a plain
 * activity to launch other screens from, and one reads a stored row from the test server's data by
 * a field's value.
 */
package com.lansanex.oa.xt.dealer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.AppTestCase;
import com.lansanex.oa.xt.ui.activity.user.UserLoginActivity;

import org.robolectric.Robolectric;

/** The dealer screens' tests: each starts logged in as the seed user, as the program does. */
public abstract class DealerTestCase extends AppTestCase {

    protected static void signIn() throws Exception {
        // Logs in with the seed account's phone and password, then takes the login screen's next
        // started activity off the queue and drops it.
        UserLoginActivity login = submitLogin("13800000001", "xt123456");
        // The main screen it opens is not needed here.
        shadowOf(login).getNextStartedActivity();
    }

    /** A blank screen to start others from, as the screen that opens them would. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static JsonObject row(String table, String field, String value) {
        // The value is matched as a string, so numeric ids are passed as text, e.g. xtOrderId
        // "301".
        return server.store().find(table, field, value);
    }
}
