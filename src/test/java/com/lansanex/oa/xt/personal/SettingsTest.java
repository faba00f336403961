/*
 * Drives the personal settings screen, reached from the Me tab, through four cases: changing the
 * password with and without a countdown already running, and logging out or cancelling the logout
 * dialog. Each test opens the screen through openSettings, acts on its views, then checks the
 * screen it starts and the state kept by the test server, the chat client and UserManager. The
 * phone number 13800000001 ties together the intent extra, the countdown key and the server's
 * record of sent codes.
 */
package com.lansanex.oa.xt.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.personal.PersonalSettingActivity;
import com.lansanex.oa.xt.ui.activity.user.UserCheckVerifyCodeActivity;
import com.lansanex.oa.xt.ui.activity.user.UserLoginActivity;

import org.junit.Test;

import unnamed.CountdownManager;
import unnamed.UserManager;

/** Settings: the password change starts with a code sent to the phone; logging out ends the session. */
public class SettingsTest extends PersonalTestCase {

    private PersonalSettingActivity openSettings() throws Exception {
        // The settings button is looked up in the view of what openMeTab returns, not in main, so
        // it is searched for inside the Me tab.
        tap(openMeTab().getView().findViewById(R.id.btn_personal_setting));
        return follow(main, PersonalSettingActivity.class);
    }

    @Test
    public void modifyPasswordSendsACodeAndOpensTheCodeScreen() throws Exception {
        final PersonalSettingActivity settings = openSettings();
        assertEquals("当前版本：1.0", ((TextView) settings.findViewById(R.id.tv_version_name)).getText().toString());
        settings.findViewById(R.id.tv_modify_pwd).performClick();
        // The next screen starts only after an asynchronous step, so the test polls until an
        // intent is queued; getNextStartedActivity then takes that intent off the queue.
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserCheckVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", next.getStringExtra(UserCheckVerifyCodeActivity.KEY_PHONE_NUMBER));
        // A code stored under the same number shows that the request reached the server.
        assertNotNull(server.store().sentCode("13800000001"));
    }

    @Test
    public void aRunningCountdownSkipsSendingAnotherCode() throws Exception {
        PersonalSettingActivity settings = openSettings();
        // Starting a countdown for the same number makes the click reuse the remaining time; the
        // wait makes sure the countdown has registered at least one second before the click.
        CountdownManager.getInstance().startCountdown("13800000001");
        waitUntil(() -> CountdownManager.getInstance().getRemainingSeconds("13800000001") > 0);
        settings.findViewById(R.id.tv_modify_pwd).performClick();
        // Read without waiting: on this path the screen starts during the click, and the check on
        // sentCode below shows that no request was made.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserCheckVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getIntExtra(UserCheckVerifyCodeActivity.KEY_REMAINING_TIME, 0) > 0);
        // null means no code was requested for that number while the countdown ran.
        assertEquals(null, server.store().sentCode("13800000001"));
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() throws Exception {
        final PersonalSettingActivity settings = openSettings();
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        settings.findViewById(R.id.tv_logout).performClick();
        // The confirm button belongs to the dialog, not to the activity, so it is found through
        // dialog().
        dialog().findViewById(R.id.btn_logout).performClick();
        waitUntil(settings::isFinishing);
        assertFalse(serverUser().has("token"));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Both the settings screen and main finish, and the login screen is started from the
        // application context, so its intent is read from the app's shadow and not from the
        // settings screen's.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancellingTheLogoutDialogKeepsTheSession() throws Exception {
        PersonalSettingActivity settings = openSettings();
        settings.findViewById(R.id.tv_logout).performClick();
        pressInDialog(R.id.btn_cancel);
        // Cancelling leaves nothing to wait for, so the test sleeps briefly and then runs idle
        // before checking that the token and the screen are still there.
        Thread.sleep(300);
        idle();
        assertTrue(serverUser().has("token"));
        assertFalse(settings.isFinishing());
    }
}
