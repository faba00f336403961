/*
 * Tests the daily summary on the XT manager: writing it against today's target, saving it and
 * opening the share preview, refusing a summary that is too short, and the overview reading the
 * saved text and a shop photo back from the store. openSummary seeds the store through XtTestCase
 * with a station order, a target built from config 1 and one visited customer with a deal, then
 * waits until that visit is drawn. All three tests address the same target row, id 77, which
 * targetToday creates with empty content.
 */
package com.lansanex.oa.xt.xtmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.AllSummaryActivity;
import com.lansanex.oa.xt.ui.activity.core.EverydaySummaryActivity;
import com.lansanex.oa.xt.ui.activity.core.EverydaySummarySharePreviewActivity;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.ui.activity.global.XTManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The day's summary: written with the day's figures, previewed and shared, read back on the overview. */
public class DailySummaryTest extends XtTestCase {

    private static final String SUMMARY = "今天拜访了两家门店，刘芳店成交一单，孙丽店下次继续跟进，明天重点跟进新品项目的推广情况。";

    private static EverydaySummaryActivity openSummary() throws Exception {
        stationToday();
        targetToday(1);
        onVisitList(1, "刘芳", true, true);
        XTManagerActivity manager = openManager();
        manager.onClickEverydaySummary(null);
        final EverydaySummaryActivity summary = follow(manager, EverydaySummaryActivity.class);
        // One child in the visit record container means the single seeded visit has been loaded
        // and drawn.
        waitUntil(() -> ((LinearLayout) summary.findViewById(R.id.ll_visit_record_container)).getChildCount() == 1);
        return summary;
    }

    @Test
    public void writeSummaryThenShareItToAFriend() throws Exception {
        final EverydaySummaryActivity summary = openSummary();
        // 1 of 10: one customer, 刘芳, is visited, and 10 is the visits figure that targetToday
        // copied from config 1.
        assertEquals(app().getString(R.string.everyday_summary_target_visit, "1", "10"),
                ((TextView) summary.findViewById(R.id.tv_visit_shop_count)).getText().toString());
        ((EditText) summary.findViewById(R.id.et_remark)).setText(SUMMARY);
        summary.findViewById(R.id.btn_save_and_share).performClick();
        waitUntil(() -> shadowOf(summary).peekNextStartedActivity() != null);
        // The content is checked right after the preview's start is seen, so the save must have
        // reached the store before the screen moves on.
        assertEquals(SUMMARY, server.store().find("xtTargetDays", "xtTargetDayId", "77").get("content").getAsString());
        // Once saved, the summary field is locked against edits.
        assertFalse(summary.findViewById(R.id.et_remark).isEnabled());

        EverydaySummarySharePreviewActivity preview = follow(summary, EverydaySummarySharePreviewActivity.class);
        assertEquals(SUMMARY, ((TextView) preview.findViewById(R.id.et_remark)).getText().toString());
        ComponentName weixin = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        // The share intent is expected to name this component directly, so the component is
        // registered with the shadow package manager before Share is pressed.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(weixin);
        preview.onClickShare(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_weixin_friend).performClick();

        Intent share = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(weixin, share.getComponent());
        assertEquals("image/*", share.getType());
        // The image is sent as a content URI through the app's file provider, not as a file path;
        // the test checks only its authority and the .jpg ending.
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lansanex.oa.xt.fileProvider", image.getAuthority());
        assertTrue(image.getPath().endsWith(".jpg"));
    }

    @Test
    public void shortSummaryIsNotSaved() throws Exception {
        final EverydaySummaryActivity summary = openSummary();
        ((EditText) summary.findViewById(R.id.et_remark)).setText("今天拜访了两家门店");
        summary.findViewById(R.id.btn_save).performClick();
        // The hint names the minimum of 30 characters: the nine-character text here falls short,
        // while SUMMARY has 44.
        assertEquals(summary.getString(R.string.everyday_summary_remark_at_least_hint, "30"), lastToast());
        assertTrue(summary.findViewById(R.id.et_remark).isEnabled());
        // The content is still the empty string targetToday stored, so nothing was saved.
        assertEquals("", server.store().find("xtTargetDays", "xtTargetDayId", "77").get("content").getAsString());
    }

    @Test
    public void overviewReadsTheSavedSummaryBackAndShowsTheShopPhoto() throws Exception {
        final EverydaySummaryActivity summary = openSummary();
        // The saved summary and a facade photo for customer 1 are written straight into the store,
        // so this test does not depend on saving through the screen.
        server.store().find("xtTargetDays", "xtTargetDayId", "77").addProperty("content", SUMMARY);
        JsonArray photos = new JsonArray();
        JsonObject photo = new JsonObject();
        photo.addProperty("imagesUrl", server.url() + "photo/1.jpg");
        photos.add(photo);
        server.store().find("xtOrderCustomers", "customerId", "1").add("facadeImageList", photos);

        summary.findViewById(R.id.btn_text).performClick();
        final AllSummaryActivity all = follow(summary, AllSummaryActivity.class);
        // The content section becomes visible only after the overview has loaded, which is what
        // the test waits for.
        waitUntil(() -> all.findViewById(R.id.view_all_summary_content).getVisibility() == View.VISIBLE);
        assertEquals(SUMMARY, ((TextView) all.findViewById(R.id.et_summary_content)).getText().toString());
        assertFalse(all.findViewById(R.id.et_summary_content).isEnabled());

        LinearLayout visits = all.findViewById(R.id.ll_visit_list_content_layout);
        visits.getChildAt(0).findViewById(R.id.tv_look_shop_photo).performClick();
        PictureShowActivity picture = follow(all, PictureShowActivity.class);
        // The photo URL reaches the picture screen unchanged as its KEY_URL extra; tapping the
        // picture then closes that screen.
        assertEquals(server.url() + "photo/1.jpg", picture.getIntent().getStringExtra(PictureShowActivity.KEY_URL));
        picture.findViewById(R.id.iv_picture).performClick();
        assertTrue(picture.isFinishing());
    }
}
