/*
 * Base for the customer tests. Before each test it sets the system properties that fix the phone's
 * reported position and re-enables ButterKnife's click debounce. grant adds privileges to the seed
 * user's stored record, and signIn logs that user in. grant edits the store, so it must be called
 * before signIn for the login to carry the privileges.
 */
package com.lansanex.oa.xt.customer;

import static org.robolectric.Shadows.shadowOf;

import com.lansanex.oa.xt.AppTestCase;
import com.lansanex.oa.xt.ui.activity.user.UserLoginActivity;

import com.google.gson.JsonObject;

import org.junit.Before;

/** The customer screens' tests: each starts logged in as the seed user, as the program does. */
public abstract class CustomerTestCase extends AppTestCase {

    /** The phone stands near West Lake, Hangzhou: the location stand-in reports this position. */
    @Before
    public void standInHangzhou() throws Exception {
        // Set before each test, so every activity built during the test reads the same position.
        System.setProperty("xt.location.lat", "30.2741");
        System.setProperty("xt.location.lng", "120.1551");
        // ButterKnife's clicks are shut off after a click until the main looper runs its "enable
        // again"; a test that ends before then must not leave the next test's clicks shut off.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The seed user is also given these privileges (e.g. 50804 sign a visit) before logging in. */
    protected static void grant(String... privileges) {
        JsonObject privs = server.store().userByPhone("13800000001").getAsJsonObject("mapUserPriv");
        for (String id : privileges) {
            JsonObject priv = new JsonObject();
            // The map key is the id text and privId its integer form; a non-numeric id throws
            // NumberFormatException.
            priv.addProperty("privId", Integer.parseInt(id));
            priv.addProperty("isValid", 1);
            // Adding an id already present replaces its entry, so granting twice is harmless.
            privs.add(id, priv);
        }
    }

    protected static void signIn() throws Exception {
        UserLoginActivity login = submitLogin("13800000001", "xt123456");
        // The main screen it opens is not followed: each test opens its screen as the program does.
        shadowOf(login).getNextStartedActivity();
    }
}
