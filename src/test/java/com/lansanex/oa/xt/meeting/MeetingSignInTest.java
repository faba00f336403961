/*
 * Tests the two meeting actions a logged-in user can take. One confirms a guest's deposit in the
 * details' receipt tabs. The other signs a guest in through MeetingSignInActivity, reached from
 * the scanner or built directly by signIn with a link extra. Every result is checked both on
 * screen and in the fake server's stored meetingGuests rows. openDetails reuses
 * MeetingListTest.openList and opens the first meeting. It waits for the view pager's adapter,
 * which appears only once the details have loaded.
 */
package com.lansanex.oa.xt.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.ScanQRCodeActivity;
import com.lansanex.oa.xt.ui.activity.meeting.MeetingDetailsActivity;
import com.lansanex.oa.xt.ui.activity.meeting.MeetingListActivity;
import com.lansanex.oa.xt.ui.activity.meeting.MeetingSignInActivity;
import com.lansanex.oa.xt.ui.dialog.MeetingSignInSuccessDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import unnamed.BarcodeUtil;

/** Meetings: collecting a deposit in a meeting's receipt tabs, and signing a guest in from his code. */
public class MeetingSignInTest extends MeetingTestCase {

    private static MeetingDetailsActivity openDetails() throws Exception {
        MeetingListActivity screen = MeetingListTest.openList();
        tap(row((RecyclerView) screen.findViewById(R.id.recycler_view), 0, 0));
        final MeetingDetailsActivity details = follow(screen, MeetingDetailsActivity.class);
        waitUntil(() -> ((ViewPager) details.findViewById(R.id.view_pager)).getAdapter() != null);
        return details;
    }

    /**
     * Builds the sign-in screen directly with the link extra, the way the scanner hands it over.
     * setup() takes the activity through to resumed.
     */
    private static MeetingSignInActivity signIn(String link) {
        Intent intent = new Intent(app(), MeetingSignInActivity.class).putExtra(MeetingSignInActivity.KEY_MEETING_LINK, link);
        return org.robolectric.Robolectric.buildActivity(MeetingSignInActivity.class, intent).setup().get();
    }

    @Test
    public void confirmingADepositMovesItToTheCollectedTab() throws Exception {
        grant(50202);
        final MeetingDetailsActivity details = openDetails();
        // Fragment 0 is the pending-deposit tab.
        Fragment pending = details.getSupportFragmentManager().getFragments().get(0);
        final RecyclerView list = pending.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("赵敏", text(row(list, 0, R.id.tv_name)));

        // The confirm button asks again in a dialog. Once the dialog is confirmed, the row leaves
        // the pending list and the counts move from 1 and 1 to 0 and 2.
        tap(row(list, 0, R.id.btn_confirm_receipt));
        pressInDialog(R.id.btn_confirm);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        TextView empty = pending.getView().findViewById(R.id.tv_empty_msg);
        assertTrue(empty.isShown());
        SegmentTabLayout tabs = details.findViewById(R.id.segment_tab_layout);
        assertEquals("待收款(0)", text(tabs.getChildAt(0)));
        assertEquals("已收款(2)", text(tabs.getChildAt(1)));
        assertEquals(1, stored("meetingGuests", "meetingGuestId", "9001").get("frontMoneyStatus").getAsInt());
    }

    @Test
    public void aScannedGuestIsSignedInWithHisAttendeesAndRemark() throws Exception {
        grant(50203);
        // The camera permission lets the scanner screen start its preview.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        MeetingDetailsActivity details = openDetails();
        // The scanner is fed a generated code image of a sign-in link for guest 9001 in place of a
        // camera frame.
        QRCodeView.setCameraFrame(BarcodeUtil.createQrCode("https://meeting.example/sign?guest=9001&employeeId=1001", 300));
        tap(details.findViewById(R.id.iv_scan_qrcode));
        final ScanQRCodeActivity scanner = follow(details, ScanQRCodeActivity.class);
        // After decoding, the scanner finishes and starts the sign-in form.
        waitUntil(scanner::isFinishing);

        final MeetingSignInActivity form = follow(scanner, MeetingSignInActivity.class);
        // The guest's data comes from the server, so the form is read only after the name fills
        // in.
        waitUntil(() -> text(form.findViewById(R.id.tv_name)).length() > 0);
        assertEquals("赵敏", text(form.findViewById(R.id.tv_name)));
        assertEquals("赵敏、孙丽", text(form.findViewById(R.id.tv_guest_name)));
        // Tapping this icon sets two attendees, stored as attendNum 2.
        tap(form.findViewById(R.id.iv_tow_icon));
        type(form.findViewById(R.id.et_remark), "带两位店员");
        // The counter reads typed characters over the limit: five of sixty.
        assertEquals("5/60", text(form.findViewById(R.id.tv_cur_text_count)));
        tap(form.findViewById(R.id.btn_save));
        // A successful save shows the success dialog and hides the save button.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MeetingSignInSuccessDialog);
        assertEquals(View.GONE, form.findViewById(R.id.btn_save).getVisibility());
        assertEquals(2, stored("meetingGuests", "meetingGuestId", "9001").get("attendNum").getAsInt());
        assertEquals("带两位店员", stored("meetingGuests", "meetingGuestId", "9001").get("remark").getAsString());
    }

    @Test
    public void aSignedInGuestIsLockedAndACodeOfNoGuestIsRefused() throws Exception {
        login();
        // Guest 9002 is already signed in, so the form opens locked: no save button and the remark
        // disabled.
        final MeetingSignInActivity signed = signIn("https://meeting.example/sign?guest=9002&employeeId=1001");
        waitUntil(() -> text(signed.findViewById(R.id.tv_name)).length() > 0);
        assertEquals(View.GONE, signed.findViewById(R.id.btn_save).getVisibility());
        assertTrue(!signed.findViewById(R.id.et_remark).isEnabled());

        // A code without a guest is refused at once; one naming no guest of the meeting by the server.
        MeetingSignInActivity invalid = signIn("https://meeting.example/sign?employeeId=1001");
        // The guest-less link is refused as soon as the screen is set up, with no wait. Confirming
        // the dialog finishes the screen.
        assertEquals(invalid.getString(R.string.meeting_invalid_qrcode), text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint)));
        pressInDialog(R.id.btn_confirm);
        assertTrue(invalid.isFinishing());
        signIn("https://meeting.example/sign?guest=9999&employeeId=1001");
        // A guest unknown to the meeting is refused by the server, whose message fills the dialog.
        waitUntil(() -> "该二维码不是本次会议的参会码".equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint))));
    }
}
