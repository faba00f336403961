package com.lansanex.oa.xt.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lansanex.oa.xt.AppTestCase;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;

import org.junit.After;

/** The live, earnings and web page tests: logged in as the seed user on the main screen. */
public abstract class LiveTestCase extends AppTestCase {

    /** Lets the answers still on their way arrive while their login is valid. */
    @After
    public void drain() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static MainActivity login() throws Exception {
        MainActivity main = AppTestCase.login();
        // The earnings token comes with login; the earnings screens need it.
        waitUntil(() -> server.store().userByPhone("13800000001").has("earnToken"));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
