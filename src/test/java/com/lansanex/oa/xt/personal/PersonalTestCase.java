/*
 * Base for the Me tab tests. openMeTab logs in with the seed account through submitLogin and may
 * change the server's copy of the user before the main screen loads it. It then taps the fourth
 * tab and returns its PersonalFragment. The other helpers reach the latest dialog, app strings and
 * the main looper.
 */
package com.lansanex.oa.xt.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.AppTestCase;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.user.UserLoginActivity;
import com.lansanex.oa.xt.ui.fragment.nav.PersonalFragment;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/** The Me tab's tests start as the user does: log in as the seed user, then tap the fourth tab. */
abstract class PersonalTestCase extends AppTestCase {

    /**
     * Set by openMeTab, and used by subclasses to follow the screens started from the main screen.
     */
    protected MainActivity main;

    /**
     * FileProvider keeps its roots from the first use in a static cache; each test has new app
     * folders, as a new process on a device would.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field of FileProvider. Clearing it before each test makes
        // FileProvider read its roots again for the new app folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Logs in; before the main screen opens, the server's copy of the user may be changed. */
    protected PersonalFragment openMeTab(Runnable beforeMainScreen) throws Exception {
        UserLoginActivity login = submitLogin("13800000001", "xt123456");
        // Runs after the login is sent but before MainActivity is followed, so the main screen's
        // first load sees the change.
        if (beforeMainScreen != null) {
            beforeMainScreen.run();
        }
        main = follow(login, MainActivity.class);
        // Index 3 is the fourth child of the tab bar.
        tap(((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(3));
        // Searched by type among the attached fragments; if none is a PersonalFragment, the test
        // fails with an AssertionError.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalFragment) {
                return (PersonalFragment) fragment;
            }
        }
        throw new AssertionError("no Me tab");
    }

    protected PersonalFragment openMeTab() throws Exception {
        return openMeTab(null);
    }

    /** The seed user's record on the server. */
    protected static JsonObject serverUser() {
        return server.store().userByPhone("13800000001");
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String string(int id) {
        return app().getString(id);
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
