package com.lansanex.oa.xt.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.DealerVisitSignActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerVisitSignSystemActivity;
import com.lansanex.oa.xt.ui.activity.core.ProjectAuthActivity;
import com.lansanex.oa.xt.ui.activity.core.SelectGoodActivity;
import com.lansanex.oa.xt.ui.dialog.SelectMTMeetingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.DisplayLabels;
import unnamed.FileUtils;

/** A dealt visit, signed with a video; and the sign-in of a dealt customer (an agent) in the system. */
public class VisitVideoTest extends CustomerTestCase {

    /** Records a video of the size with the camera app, 8 seconds long, and waits for its upload. */
    private static void recordVideo(DealerVisitSignActivity sign, int size) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        sign.findViewById(R.id.btn_select_picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_picture).performClick();
        Intent camera = shadowOf(sign).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        File video = new File(FileUtils.getDir("cache"), ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[size]);
        }
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        shadowOf(sign).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> server.store().table("customerUploads").size() == 1);
    }

    @Test
    public void dealtVisitIsSavedWithItsTranscodedVideo() throws Exception {
        DealerVisitSignActivity sign = VisitSignTest.openSign(5001);
        sign.findViewById(R.id.iv_yet_deal_icon).performClick();
        // The camera app records 11 MB: over 10 MB, the video is transcoded before the upload.
        recordVideo(sign, 11 * 1024 * 1024);
        ((ViewGroup) sign.findViewById(R.id.flow_dealer_visit_method)).getChildAt(0).performClick();
        type(sign.findViewById(R.id.et_dealer_visit_sign_not_deal_cause), "签约一级代理");
        waitUntil(() -> {
            tap(sign.findViewById(R.id.btn_sign_submit));
            return sign.isFinishing();
        });
        List<JsonObject> visits = server.store().table("customerVisits");
        JsonObject visit = visits.get(visits.size() - 1);
        assertEquals(1, visit.get("isBusiness").getAsInt());
        JsonObject upload = server.store().find("customerUploads", "id", visit.get("videoIds").getAsString());
        assertEquals("video", upload.get("kind").getAsString());
        assertEquals(11 * 1024 * 1024, java.util.Base64.getDecoder().decode(upload.get("data").getAsString()).length);
        // Dealt: the customer is an agent now.
        assertEquals(1, server.store().find("customers", "customerId", "5001").get("isBusiness").getAsInt());
    }

    /** MT (meeting apply 501): a dealt visit, its meeting taken as attended, goes on to the meeting's authorisation. */
    @Test
    public void anMtDealtVisitGoesOnToTheMeetingsAuthorisation() throws Exception {
        DealerVisitSignActivity sign = VisitSignTest.openSign(5001, 2, 501L);
        sign.findViewById(R.id.iv_yet_deal_icon).performClick();
        waitUntil(() -> sign.findViewById(R.id.et_attend_num).isShown());
        type(sign.findViewById(R.id.et_attend_num), "2");
        tap(sign.findViewById(R.id.tv_whether_charge_yes));
        recordVideo(sign, 1024);
        type(sign.findViewById(R.id.et_dealer_visit_sign_not_deal_cause), "签约一级代理");
        waitUntil(() -> {
            tap(sign.findViewById(R.id.btn_sign_submit));
            return sign.isFinishing();
        });
        // Before: no apply id went on, and the authorisation had no member to pick.
        ProjectAuthActivity auth = follow(sign, ProjectAuthActivity.class);
        waitUntil(() -> text(auth, R.id.tv_select_member).length() > 0);
    }

    @Test
    public void dealtVisitUploadsAnAlbumVideoWhoseNameHasASpace() throws Exception {
        DealerVisitSignActivity sign = VisitSignTest.openSign(5001);
        sign.findViewById(R.id.iv_yet_deal_icon).performClick();
        sign.findViewById(R.id.btn_select_picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo_album).performClick();
        Intent album = shadowOf(sign).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The album's video of 11 MB, named with a space: over 10 MB, it is transcoded before the upload.
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "shop visit.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[11 * 1024 * 1024]);
        }
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        shadowOf(sign).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        waitUntil(() -> server.store().table("customerUploads").size() == 1);
        JsonObject upload = server.store().table("customerUploads").get(0);
        assertEquals("transcoded.mp4", upload.get("fileName").getAsString());
        assertEquals(11 * 1024 * 1024, java.util.Base64.getDecoder().decode(upload.get("data").getAsString()).length);

        // A picker's answer with no file behind it: the hint, and no second upload (before: a crash).
        sign.findViewById(R.id.btn_select_picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo_album).performClick();
        shadowOf(sign).receiveResult(shadowOf(sign).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.documents/video/7")));
        assertEquals(sign.getString(R.string.dealer_visit_select_video_error_hint), lastToast());
        assertEquals(1, server.store().table("customerUploads").size());
    }

    /** As the nearby screen opens it for an agent (孙丽, member 7001). */
    private static DealerVisitSignSystemActivity openSystemSign() throws Exception {
        DealerVisitSignSystemActivity sign = startSystemSign(5005L, 7001L);
        TextView name = sign.findViewById(R.id.tv_visit_customer_name);
        waitUntil(() -> name.getText().toString().equals("孙丽"));
        return sign;
    }

    private static DealerVisitSignSystemActivity startSystemSign(long customerId, long memberId) throws Exception {
        grant("50804");
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealerVisitSignSystemActivity.class);
        intent.putExtra("key_service_status", 1);
        intent.putExtra("key_user_type", 1);
        intent.putExtra(DealerVisitSignSystemActivity.CUSTOMER_ID_KEY, customerId);
        intent.putExtra(DealerVisitSignSystemActivity.MEMBER_ID_KEY, memberId);
        intent.putExtra(DealerVisitSignSystemActivity.DEALER_ID_KEY, 401L);
        intent.putExtra(DealerVisitSignSystemActivity.XT_ORDER_ID_KEY, 301L);
        intent.putExtra(DealerVisitSignSystemActivity.SERVICE_TYPE_KEY, DealerVisitSignSystemActivity.SERVICE_TYPE_TWO);
        return Robolectric.buildActivity(DealerVisitSignSystemActivity.class, intent).setup().get();
    }

    @Test
    public void agentsSignInIsSavedWithItsPhotoAndForm() throws Exception {
        DealerVisitSignSystemActivity sign = openSystemSign();
        ViewGroup method = sign.findViewById(R.id.flow_dealer_visit_method);
        waitUntil(() -> method.getChildCount() == 2);
        method.getChildAt(1).performClick();
        // First 邀约会议, attending the dealer's open meeting; then the user changes the visit type.
        ViewGroup types = sign.findViewById(R.id.flow_dealer_visit_type);
        types.getChildAt(3).performClick();
        tap(sign.findViewById(R.id.tv_attend));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectMTMeetingDialog);
        tap(row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_meeting), 0, 0));
        assertEquals("恒达美业MT沙龙", text(sign, R.id.tv_mt_meeting_subject));
        // 谈卖货: neither a deal nor a cause of no deal is asked for, nor the meeting's attendance.
        types.getChildAt(2).performClick();
        type(sign.findViewById(R.id.et_dealer_visit_sign_not_deal_cause), "店里卖货顺利");
        VisitSignTest.takePhoto(sign, R.id.btn_select_picture);
        waitUntil(() -> "上传成功".equals(lastToast()));
        // The good most in stock: picked on the goods screen, then its count.
        View slot = sign.findViewById(R.id.selectGoodView1);
        slot.findViewById(R.id.btn).performClick();
        SelectGoodActivity goods = follow(sign, SelectGoodActivity.class);
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(sign).receiveResult(goods.getIntent(), Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        type(slot.findViewById(R.id.etGoodNum), "20");
        // Arrived at the dealer 40 minutes ago: the visit's length.
        server.store().find("dealerOrders", "xtOrderId", "301").addProperty("arrivalTime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 40 * 60000)));
        waitUntil(() -> {
            tap(sign.findViewById(R.id.btn_sign_submit));
            return sign.isFinishing();
        });
        List<JsonObject> visits = server.store().table("customerVisits");
        JsonObject visit = visits.get(visits.size() - 1);
        assertEquals(7001, visit.get("memberId").getAsLong());
        assertEquals("店里卖货顺利", visit.get("remark").getAsString());
        assertEquals("谈卖货", DisplayLabels.getFollowUpTypeLabel(visit.get("followServiceType").getAsInt()));
        assertEquals("40分钟", visit.get("visitDurationStr").getAsString());
        assertEquals("[{\"followSubjectId\":901,\"followSubjectOperationIds\":\"12\"}]", visit.get("dynamicForm").toString());
        assertEquals("img.jpg", server.store().find("customerUploads", "id", visit.get("imagesIds").getAsString())
                .get("fileName").getAsString());
        assertEquals(0, visit.get("isAttendMtMeeting").getAsInt());
        assertFalse(visit.has("meetingId"));
    }

    @Test
    public void agentsSignInWithoutAVisitTypeIsRefused() throws Exception {
        DealerVisitSignSystemActivity sign = openSystemSign();
        int before = server.store().table("customerVisits").size();
        // The visit form comes after the customer: then its visit way is asked for first.
        waitUntil(() -> {
            tap(sign.findViewById(R.id.btn_sign_submit));
            return sign.getString(R.string.dealer_visit_sign_type_empty_hint).equals(lastToast());
        });
        assertEquals(before, server.store().table("customerVisits").size());
    }
}
