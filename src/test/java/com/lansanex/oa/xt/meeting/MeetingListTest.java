/*
 * Meeting list tests built on MeetingTestCase helpers (tap, pull, row, text). openList logs in,
 * taps the Work tab's meeting button and waits for the first page. It is package-visible because
 * MeetingSignInTest reuses it to reach a meeting's details.
 */
package com.lansanex.oa.xt.meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.meeting.MeetingDetailsActivity;
import com.lansanex.oa.xt.ui.activity.meeting.MeetingListActivity;

import org.junit.Test;

/** Meetings: the paged list from the Work tab and a meeting's two receipt tabs. */
public class MeetingListTest extends MeetingTestCase {

    static MeetingListActivity openList() throws Exception {
        MainActivity main = login();
        tap(main.findViewById(R.id.btn_meeting_manager));
        final MeetingListActivity list = follow(main, MeetingListActivity.class);
        waitUntil(() -> list.getPage() != null);
        return list;
    }

    @Test
    public void theListPagesInMoreMeetings() throws Exception {
        final MeetingListActivity screen = openList();
        final RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The first page holds five meetings.
        assertEquals(5, list.getAdapter().getItemCount());
        // Scrolled to its end, the list is pulled up.
        list.scrollToPosition(4);
        // Load-more triggers only at the list's end: scrolling to the last row first and then
        // pulling up 300 pixels starts it. A sixth item means the second page brought one meeting.
        pull(screen.findViewById(R.id.refresh_layout), -300);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(2, screen.getPage().curPageNo);
    }

    @Test
    public void aMeetingShowsItsReceiptTabs() throws Exception {
        MeetingListActivity screen = openList();
        tap(row((RecyclerView) screen.findViewById(R.id.recycler_view), 0, 0));
        final MeetingDetailsActivity details = follow(screen, MeetingDetailsActivity.class);
        final ViewPager pages = details.findViewById(R.id.view_pager);
        waitUntil(() -> pages.getAdapter() != null);
        SegmentTabLayout tabs = details.findViewById(R.id.segment_tab_layout);
        // The tab titles carry their counts in brackets: one deposit pending and one collected.
        assertEquals("待收款(1)", text(tabs.getChildAt(0)));
        assertEquals("已收款(1)", text(tabs.getChildAt(1)));
    }
}
