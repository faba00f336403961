package com.lansanex.oa.xt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.user.UserLoginActivity;

import org.junit.Test;

import unnamed.UserManager;

/** Program start and login, through the real Application and the launcher screen. */
public class LoginTest extends AppTestCase {

    private static void type(UserLoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_user_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_user_pwd)).setText(password);
    }

    @Test
    public void loginOpensTheMainScreen() throws Exception {
        final UserLoginActivity login = open(UserLoginActivity.class);
        type(login, "13800000001", "xt123456");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("张伟", UserManager.getInstance().getUser().userName);
    }
}
