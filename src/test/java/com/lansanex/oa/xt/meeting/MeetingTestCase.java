package com.lansanex.oa.xt.meeting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.AppTestCase;

/** The MT and meeting screens' tests: logged in as the seed user, screens opened as the program does. */
public abstract class MeetingTestCase extends AppTestCase {

    /** Gives the seed user a privilege before he logs in. */
    protected static void grant(int privilege) {
        JsonObject priv = new JsonObject();
        priv.addProperty("privId", privilege);
        priv.addProperty("isValid", 1);
        server.store().userByPhone("13800000001").getAsJsonObject("mapUserPriv").add(String.valueOf(privilege), priv);
    }

    /** A finger drags down (dy > 0, pull to refresh) or up (dy < 0, load more) across the view. */
    protected static void pull(View layout, float dy) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 240, 400, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, 240, 400 + dy * i / 5, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 240, 400 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Today's target of the seed MT apply (501) is already set, so no target dialog comes first. */
    protected static void setTodaysTarget() {
        JsonObject target = new JsonObject();
        target.addProperty("mtTargetDayId", 1);
        target.addProperty("meetingMtApplyId", 501);
        target.addProperty("targetDay", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        server.store().insert("mtTargetDays", target);
    }

    protected static JsonObject stored(String table, String field, String value) {
        return server.store().find(table, field, value);
    }
}
