/*
 * Base for the live, earnings and web page tests: it wraps AppTestCase.login so a test starts only
 * once the fake server holds the seed user's earnings token.
 */
package com.lansanex.oa.xt.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lansanex.oa.xt.AppTestCase;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;

/** The live, earnings and web page tests: logged in as the seed user on the main screen. */
public abstract class LiveTestCase extends AppTestCase {

    protected static MainActivity login() throws Exception {
        MainActivity main = AppTestCase.login();
        // The earnings token comes with login; the earnings screens need it.
        waitUntil(() -> server.store().userByPhone("13800000001").has("earnToken"));
        // Runs the main-thread work queued by the login answers before the test begins tapping.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
