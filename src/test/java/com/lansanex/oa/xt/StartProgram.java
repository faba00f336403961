/*
 * Drives the login screen by hand: it fills in the seed user's phone number and password, taps
 * login, waits for the main screen to start, then renders three screenshots at a fixed 480x800
 * size. The native graphics mode is what lets the drawn bitmap hold real pixels. The steps must
 * run in this order, since each screenshot captures the state left by the step before it.
 */
package com.lansanex.oa.xt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.user.UserLoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README): runs the program from its start against the server replacement,
 * logs in as the seed user and writes screenshots of the login screen, the main screen and its
 * Work tab to target/screens. Not part of the test suite (its name ends in neither Test nor
 * TestCase).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends AppTestCase {

    @Test
    public void start() throws Exception {
        // Setting the screens.dir system property replaces the target/screens folder.
        File screens = new File(System.getProperty("screens.dir", "target/screens"));
        // mkdirs creates any missing parent folders and its result is ignored, so a folder that
        // cannot be made shows up only when the first PNG write fails.
        screens.mkdirs();
        final UserLoginActivity login = open(UserLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_user_pwd)).setText("xt123456");
        screenshot(login, new File(screens, "login.png"));
        login.findViewById(R.id.btn_login).performClick();
        // The click only leads to the next screen being started, so the test waits until a start
        // is recorded before it follows to the main screen.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = follow(login, MainActivity.class);
        // The condition is always true, so this call adds no check of its own; it gives the main
        // screen's pending work a turn before the picture is taken.
        waitUntil(() -> true);
        screenshot(main, new File(screens, "main.png"));
        ((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(0).performClick();
        waitUntil(() -> true);
        screenshot(main, new File(screens, "work.png"));
        System.out.println("Screenshots in " + screens.getAbsolutePath());
    }

    /**
     * Measures, lays out and draws the window's whole view tree into a bitmap, then writes it as a
     * PNG, replacing any file already there.
     */
    private static void screenshot(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The same 480 and 800 are used for the exact measure specs, the layout bounds and the
        // bitmap, so the tree fills the picture exactly with nothing cropped.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
