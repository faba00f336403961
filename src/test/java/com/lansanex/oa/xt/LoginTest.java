/*
 * Exercises login and its surroundings against the stub server: the form checks, a good and a bad
 * password, a stored session, password recovery across three screens, and a session the server no
 * longer knows. The server's side is read through server.store(), for sent codes and tokens, and
 * the app's side through UserManager and lastToast. Because AppTestCase starts a new server and
 * clears singletons for each test, each test begins with fresh seed data.
 */
package com.lansanex.oa.xt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.hyphenate.chat.EMClient;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.user.UserCheckVerifyCodeActivity;
import com.lansanex.oa.xt.ui.activity.user.UserLoginActivity;
import com.lansanex.oa.xt.ui.activity.user.UserResetPwdActivity;
import com.lansanex.oa.xt.ui.activity.user.UserRetrievePasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserManager;

/** Program start, login and password recovery, through the real Application and the launcher. */
public class LoginTest extends AppTestCase {

    private static final String PHONE = "13800000001";

    /**
     * Always the seed phone; only the password varies.
     */
    private static MainActivity login(String password) throws Exception {
        return login(PHONE, password);
    }

    @Test
    public void startShowsTheLoginForm() {
        UserLoginActivity login = open(UserLoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_user_phone_number).getVisibility());
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        // getNextStartedActivity returning null shows that opening the form started no other
        // screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginOpensTheMainScreenAndLogsInToIm() throws Exception {
        // login throws unless MainActivity is started, so reaching the asserts means the main
        // screen opened.
        login("xt123456");
        assertEquals("张伟", UserManager.getInstance().getUser().userName);
        // The IM account is checked separately from the app user, since both logins must have
        // happened.
        assertEquals("u1001", EMClient.getInstance().getCurrentUser());
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aStoredSessionSkipsTheForm() throws Exception {
        login("xt123456");
        // A second login screen, opened while the session is still held, starts MainActivity by
        // itself; follow fails if it does not.
        UserLoginActivity again = open(UserLoginActivity.class);
        follow(again, MainActivity.class);
    }

    @Test
    public void aWrongPasswordShowsTheServerMessage() throws Exception {
        final UserLoginActivity login = open(UserLoginActivity.class);
        type(login, R.id.et_user_phone_number, PHONE);
        type(login, R.id.et_user_pwd, "wrong-pass");
        // No idle after the click; waitUntil runs the looper until the server's error reaches the
        // toast.
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "账号或密码错误".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void theFormChecksStopBeforeAnythingIsSent() {
        UserLoginActivity login = open(UserLoginActivity.class);
        type(login, R.id.et_user_phone_number, "");
        // onClickLogin is called directly with a null view, bypassing the disabled button seen in
        // startShowsTheLoginForm.
        login.onClickLogin(null);
        assertEquals(login.getString(R.string.login_input_phone_number_empty_hint), lastToast());
        // Five digits: present but not a valid phone, so the second message shows.
        type(login, R.id.et_user_phone_number, "12345");
        login.onClickLogin(null);
        assertEquals(login.getString(R.string.login_input_phone_number_invalid_hint), lastToast());
        type(login, R.id.et_user_phone_number, PHONE);
        type(login, R.id.et_user_pwd, "12345");
        login.onClickLogin(null);
        // The minimum-length message takes the length as its format argument.
        assertEquals(login.getString(R.string.login_input_pwd_least_format_hint, "6"), lastToast());
        // The server's record of the user still has no token, since none of the three calls got
        // past the form.
        assertFalse(server.store().userByPhone(PHONE).has("token"));
    }

    @Test
    public void recoverySetsAPasswordTheNextLoginAccepts() throws Exception {
        UserLoginActivity login = open(UserLoginActivity.class);
        login.onClickForgetPwd(null);
        final UserRetrievePasswordActivity retrieve = follow(login, UserRetrievePasswordActivity.class);
        type(retrieve, R.id.et_user_phone_number, PHONE);
        retrieve.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> shadowOf(retrieve).peekNextStartedActivity() != null);

        final UserCheckVerifyCodeActivity check = follow(retrieve, UserCheckVerifyCodeActivity.class);
        // The code is read from the stub server's store, where the user would read it from a
        // message.
        type(check, R.id.et_verify_code, server.store().sentCode(PHONE));
        check.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> shadowOf(check).peekNextStartedActivity() != null);

        final UserResetPwdActivity reset = follow(check, UserResetPwdActivity.class);
        type(reset, R.id.et_new_pwd, "new-secret");
        type(reset, R.id.et_confirm_new_pwd, "new-secret");
        // Called directly with a null view, like onClickLogin above.
        reset.onClickResetPwd(null);
        waitUntil(() -> reset.getString(R.string.login_reset_pwd_success_hint).equals(lastToast()));

        // The new password works end to end only if follow finds MainActivity.
        login("new-secret");
    }

    @Test
    public void recoveryRejectsAWrongCode() throws Exception {
        final UserCheckVerifyCodeActivity check = open(UserCheckVerifyCodeActivity.class);
        // A code is sent first so the store holds one to differ from; the phone is then set
        // straight on the screen, since no earlier screen passed it.
        server.store().sendCode(PHONE);
        ((android.widget.TextView) check.findViewById(R.id.tv_phone_number)).setText(PHONE);
        // Picks a code that cannot equal the sent one: 111111 when the sent code is 000000,
        // otherwise 000000.
        type(check, R.id.et_verify_code, "000000".equals(server.store().sentCode(PHONE)) ? "111111" : "000000");
        check.findViewById(R.id.btn_next).performClick();
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void anExpiredLoginLogsOut() throws Exception {
        MainActivity main = login("xt123456");
        // Resetting the store leaves the app holding a session the server no longer has.
        server.store().reset();
        // Sends a request with that stale session; the answer to it is what logs the app out and
        // finishes the screen.
        main.presenter.loadCurrentUser();
        waitUntil(() -> !UserManager.getInstance().isLoggedIn());
        // A main-screen answer that comes after the logout finds no user, and says so after this.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.login_past_due_hint)));
        assertTrue(main.isFinishing());
    }
}
