package com.lansanex.oa.xt.dealer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.AppTestCase;
import com.lansanex.oa.xt.ui.activity.user.UserLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The dealer screens' tests: each starts logged in as the seed user, as the program does. */
public abstract class DealerTestCase extends AppTestCase {

    protected static void signIn() throws Exception {
        UserLoginActivity login = submitLogin("13800000001", "xt123456");
        // The main screen it opens is not needed here.
        shadowOf(login).getNextStartedActivity();
    }

    /** A blank screen to start others from, as the screen that opens them would. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The view of the list's row, laid out as on screen. */
    protected static View row(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /** Presses the given button of the dialog shown last. */
    protected static void pressInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static JsonObject row(String table, String field, String value) {
        return server.store().find(table, field, value);
    }
}
