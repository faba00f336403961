/*
 * Logs in and switches to the main screen's first tab, then taps its entries. It checks that each
 * entry starts the expected screen, that a titled screen at 480x800 places its bar above its
 * content, and that a user without privileges gets a warning toast and no screen. After each click
 * the main looper is idled so that posted work, such as starting an activity or showing a toast,
 * has run before the checks. Two seed accounts are used: one that holds the privileges and one
 * that does not.
 */
package com.lansanex.oa.xt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.lansanex.oa.xt.ui.activity.core.MRManagerActivity;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.global.WebViewActivity;
import com.lansanex.oa.xt.ui.activity.global.XTManagerActivity;
import com.lansanex.oa.xt.ui.activity.live.LiveBroadcastListActivity;
import com.lansanex.oa.xt.ui.activity.meeting.MeetingListActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTMyDealerActivity;

import org.junit.Test;

/** The Work tab, the main screen's first: each entry opens its screen, behind its privilege. */
public class WorkTabTest extends AppTestCase {

    /**
     * After login it clicks child 0 of the tab strip, the Work tab, and idles so the tab switch
     * finishes before the entry buttons are looked up.
     */
    private static MainActivity loginAs(String phone, String password) throws Exception {
        MainActivity main = login(phone, password);
        ((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The same main screen is reused for every entry, so each tap's started screen is checked
     * right after that tap.
     */
    private static void tapOpens(MainActivity main, int entry, Class<? extends Activity> screen) {
        main.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        follow(main, screen);
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        MainActivity main = loginAs("13800000001", "xt123456");
        tapOpens(main, R.id.btn_xt_manager, XTManagerActivity.class);
        tapOpens(main, R.id.btn_meeting_manager, MeetingListActivity.class);
        tapOpens(main, R.id.btn_mr_manager, MRManagerActivity.class);
        tapOpens(main, R.id.btn_mt_manager, MTMyDealerActivity.class);
        // The training entry opens the shared web view screen rather than a screen of its own.
        tapOpens(main, R.id.btn_training, WebViewActivity.class);
        tapOpens(main, R.id.btn_live_broadcast, LiveBroadcastListActivity.class);
    }

    /** A screen with a title bar, at 480x800: the bar wraps its content and the page takes the rest. */
    @Test
    public void aTitledScreenLaysOutItsContentBelowTheBar() throws Exception {
        MainActivity main = loginAs("13800000001", "xt123456");
        main.findViewById(R.id.btn_mt_manager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MTMyDealerActivity dealers = follow(main, MTMyDealerActivity.class);
        View root = dealers.getWindow().getDecorView();
        // Measuring and laying out by hand gives the bar and the content real sizes and positions
        // to check.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        View bar = dealers.findViewById(R.id.fl_title_bar_container);
        View content = dealers.findViewById(R.id.fl_content_container);
        // The lower bound rules out an empty bar and the upper bound of 200 pixels rules out a bar
        // that stretched over the page.
        assertTrue(bar.getHeight() > 0 && bar.getHeight() < 200);
        // Equal edges mean the content starts right under the bar, with no gap and no overlap.
        assertEquals(bar.getBottom(), content.getTop());
        assertTrue(content.getHeight() > 0);
    }

    @Test
    public void withoutThePrivilegeAWarningShowsAndNoScreen() throws Exception {
        // The second seed account lacks both privileges checked below.
        MainActivity main = loginAs("13800000002", "xt654321");
        main.findViewById(R.id.btn_xt_manager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.main_no_has_xt_manager_look_over_right_hint), lastToast());
        main.findViewById(R.id.btn_accessories_tools).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.main_no_has_access_tools_look_over_right_hint), lastToast());
        // A null next-started activity shows that neither tap started any screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
