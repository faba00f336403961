/*
 * Runs the project authorisation flow from its two launchers. A visit launches it with authType 1,
 * order 301, dealer 401 and customer 501; a meeting launches it with authType 2, dealer 401 and
 * apply 501. Both helpers wait until the level tags and the selected member text are filled. From
 * a visit, Next with a level chosen opens the store assessment, and submitting that leads to the
 * code screen with a QR image. From a meeting, Next finishes the screen directly. Each test reads
 * the resulting authCodes rows from the server to check the project, level and answers that were
 * sent.
 */
package com.lansanex.oa.xt.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.ProjectAuthActivity;
import com.lansanex.oa.xt.ui.activity.core.ProjectAuthCodeActivity;
import com.lansanex.oa.xt.ui.activity.core.StoreAssessActivity;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Authorising a dealer's member for a project: members, project and level, store assessment, QR code. */
public class ProjectAuthTest extends DealerTestCase {

    static ProjectAuthActivity openAuth() throws Exception {
        // As a dealt visit's sign-in launches it: authType 1, the order, the dealer and the customer.
        Activity visit = host();
        ProjectAuthActivity.launch(visit, 1, 301L, 401L, 501L, 301L);
        final ProjectAuthActivity screen = follow(visit, ProjectAuthActivity.class);
        // The levels and the member label fill from separate loads, so the screen counts as ready
        // only when both have content.
        waitUntil(() -> ((FlowTagLayout) screen.findViewById(R.id.flow_level)).getChildCount() > 0
                && ((TextView) screen.findViewById(R.id.tv_select_member)).getText().length() > 0);
        return screen;
    }

    static ProjectAuthActivity openMeetingAuth() throws Exception {
        // As a meeting's details screen launches it: authType 2, no order, the dealer, no customer, the apply.
        Activity meeting = host();
        ProjectAuthActivity.launch(meeting, 2, null, 401L, null, 501L);
        final ProjectAuthActivity screen = follow(meeting, ProjectAuthActivity.class);
        waitUntil(() -> ((FlowTagLayout) screen.findViewById(R.id.flow_level)).getChildCount() > 0
                && ((TextView) screen.findViewById(R.id.tv_select_member)).getText().length() > 0);
        return screen;
    }

    @Test
    public void anAssessedStoreGetsItsAuthorisationCode() throws Exception {
        signIn();
        ProjectAuthActivity auth = openAuth();
        // The member label joins the name and the phone in parentheses.
        assertEquals("陈刚 (13911110001)", ((TextView) auth.findViewById(R.id.tv_select_member)).getText().toString());
        // No level picked yet: Next only explains.
        tap(auth.findViewById(R.id.btn_project_auth_next));
        assertNotNull(ShadowDialog.getLatestDialog());
        // peekNextStartedActivity leaves the queue as it is, so the later follow still finds the
        // assessment start.
        assertEquals(null, shadowOf(auth).peekNextStartedActivity());

        // The first level tag reads 核心经销商.
        ((FlowTagLayout) auth.findViewById(R.id.flow_level)).getChildAt(0).performClick();
        tap(auth.findViewById(R.id.btn_project_auth_next));
        final StoreAssessActivity assess = follow(auth, StoreAssessActivity.class);
        final RecyclerView questions = assess.findViewById(R.id.recycler_view);
        // The assessment holds one question once it has loaded.
        waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 1);
        // The answer tag itself takes the tap.
        ((FlowTagLayout) row(questions, 0, R.id.flow_answer_layout)).getChildAt(0).findViewById(R.id.tv_title).performClick();
        assess.findViewById(R.id.btn_submit).performClick();
        waitUntil(assess::isFinishing);

        ProjectAuthCodeActivity code = follow(assess, ProjectAuthCodeActivity.class);
        // The title joins the project name and the picked level with a middle dot.
        assertEquals("护肤彩妆 · 核心经销商", ((TextView) code.findViewById(R.id.tv_project_name)).getText().toString());
        assertTrue(((ImageView) code.findViewById(R.id.img_qr_code)).getDrawable() instanceof BitmapDrawable);
        String answers = server.store().table("authCodes").get(0).get("recomInfo").getAsString();
        // The stored recomInfo holds the chosen first answer's text, 朋友介绍.
        assertTrue(answers, answers.contains("朋友介绍"));
        // The level picked is the level sent: 核心经销商 is level 2.
        assertEquals(2, server.store().table("authCodes").get(0).get("levelId").getAsInt());
    }

    @Test
    public void aMeetingsCodeIsForTheProjectAndLevelShown() throws Exception {
        signIn();
        ProjectAuthActivity auth = openMeetingAuth();
        FlowTagLayout projects = auth.findViewById(R.id.flow_project);
        FlowTagLayout levels = auth.findViewById(R.id.flow_level);
        // VCX shows the store levels; taken back and 塑形减脂 picked, the distributor levels show again.
        tap(projects.getChildAt(3));
        assertEquals("高级门店\n", texts(levels.getChildAt(0)));
        // The second tap on the VCX tag clears it before tag 1 is picked, so only one project is
        // selected when Next is pressed.
        tap(projects.getChildAt(3));
        tap(projects.getChildAt(1));
        assertEquals("核心经销商\n", texts(levels.getChildAt(0)));
        tap(levels.getChildAt(0));
        tap(auth.findViewById(R.id.btn_project_auth_next));
        waitUntil(auth::isFinishing);
        JsonObject code = server.store().table("authCodes").get(0);
        // Project tag 1 (塑形减脂) sends project id 2, and its first level sends level id 2.
        assertEquals(2, code.get("projectId").getAsInt());
        assertEquals(2, code.get("levelId").getAsInt());

        // A dealer with the VCX channel only: its one project, with a store level.
        server.store().delete("memberChannels", row("memberChannels", "channel", "1"));
        auth = openMeetingAuth();
        assertEquals("VCX\n", texts(auth.findViewById(R.id.flow_project)));
        levels = auth.findViewById(R.id.flow_level);
        assertEquals("高级门店\n", texts(levels.getChildAt(0)));
        tap(levels.getChildAt(0));
        tap(auth.findViewById(R.id.btn_project_auth_next));
        waitUntil(auth::isFinishing);
        // authCodes keeps both codes in the order they were made, so the second code is at index
        // 1: VCX sends project 4 and its 高级门店 level sends level 7.
        code = server.store().table("authCodes").get(1);
        assertEquals(4, code.get("projectId").getAsInt());
        assertEquals(7, code.get("levelId").getAsInt());
    }
}
