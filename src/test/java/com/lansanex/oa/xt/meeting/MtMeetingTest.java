/*
 * Tests the MT meeting detail and its document. openMeeting goes from the dealer list to the
 * dealer's meeting list and opens one row, waiting until the subject is filled in. The test then
 * checks the teachers, the counts and the manual page. The manual is loaded into a WebView with
 * loadDataWithBaseURL. The check therefore reads the data Robolectric's shadow recorded rather
 * than a rendered page.
 */
package com.lansanex.oa.xt.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.mt.MTMeetingDtlActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTMeetingListActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTMeetingManualActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTMyDealerActivity;

import org.junit.Test;

/** MT: a dealer's meetings, a meeting's detail and the meeting document. */
public class MtMeetingTest extends MeetingTestCase {

    static MTMeetingDtlActivity openMeeting(int position) throws Exception {
        MTMyDealerActivity dealers = MtDealerTest.openDealers();
        tap(row((RecyclerView) dealers.findViewById(R.id.recycler_view), 0, R.id.btn_mt_meeting));
        final MTMeetingListActivity meetings = follow(dealers, MTMeetingListActivity.class);
        // The meeting list fetches its page asynchronously. The count of two is checked before a
        // row is tapped, so a bad position fails here rather than in a later tap.
        waitUntil(() -> meetings.getPage() != null);
        RecyclerView list = meetings.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        tap(row(list, position, 0));
        final MTMeetingDtlActivity detail = follow(meetings, MTMeetingDtlActivity.class);
        // An empty subject means the detail request has not yet returned.
        waitUntil(() -> text(detail.findViewById(R.id.tv_mt_meeting_subject)).length() > 0);
        return detail;
    }

    @Test
    public void aDealersMeetingShowsItsTeachersCountsAndDocument() throws Exception {
        // Position 1 opens the second meeting in the list.
        MTMeetingDtlActivity detail = openMeeting(1);
        // The presenter ends with hideProgress once the detail is filled in: the detail is on screen.
        assertTrue(detail.findViewById(R.id.tv_mt_meeting_subject).isShown());
        assertEquals("恒达春季MT会", text(detail.findViewById(R.id.tv_mt_meeting_subject)));
        // The MT teacher line keeps its trailing spaces as the screen shows them, and the XT
        // teacher row is hidden for this meeting.
        assertEquals("陈静  ", text(detail.findViewById(R.id.tv_mt_meeting_mt_teacher)));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_mt_meeting_xt_teacher).getVisibility());
        // Apply and deal counts are compared through the same format strings the screen uses, each
        // filled with 1.
        assertEquals(String.format(detail.getString(R.string.mt_meeting_dtl_apply_num), 1),
                text(detail.findViewById(R.id.tv_mt_meeting_apply_num)));
        assertEquals(String.format(detail.getString(R.string.mt_meeting_dtl_deal_num), 1),
                text(detail.findViewById(R.id.tv_mt_meeting_deal_num)));

        tap(detail.findViewById(R.id.ll_meeting_manual));
        final MTMeetingManualActivity manual = follow(detail, MTMeetingManualActivity.class);
        final WebView web = manual.findViewById(R.id.web_view_content);
        // The manual's HTML arrives after a request, so the test polls until the WebView shadow
        // has recorded a loadDataWithBaseURL call.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h1>MT会议手册</h1><p>会前一天确认到会人数。</p>"));
        assertTrue(web.isShown());
    }
}
