/*
 * Drives the VCX store assessment end to end: it signs in, picks a project and a level on the auth
 * screen, and follows to the assessment screen. Submitting with nothing answered only shows a
 * dialog and stores no auth code. A filled form closes the screen, starts the code screen and
 * writes one auth code row on the test server. The question rows are reached by position, so the
 * order matters: row 0 is a choice question, row 1 an input question and row 2 a choice-with-input
 * question.
 */
package com.lansanex.oa.xt.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.ProjectAuthActivity;
import com.lansanex.oa.xt.ui.activity.core.ProjectAuthCodeActivity;
import com.lansanex.oa.xt.ui.activity.core.VCXStoreAssessActivity;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The VCX project's store assessment: choice, input and choice-with-input questions, then the code. */
public class VcxStoreAssessTest extends DealerTestCase {

    /**
     * Clicks the tv_title view inside the tag-th child of the row's answer flow layout; tag is
     * zero-based, so 1 picks the second answer.
     */
    private static void tapTag(RecyclerView questions, int row, int tag) {
        ((FlowTagLayout) row(questions, row, R.id.flow_answer_layout)).getChildAt(tag).findViewById(R.id.tv_title).performClick();
    }

    /** The input cell of the input question, in rows of three. */
    private static EditText cell(RecyclerView questions, int index) {
        LinearLayout lines = (LinearLayout) row(questions, 1, R.id.lineParent);
        return ((LinearLayout) lines.getChildAt(index / 3)).getChildAt(index % 3).findViewById(R.id.editText);
    }

    @Test
    public void aVcxStoreIsAssessedWithTypedAnswers() throws Exception {
        signIn();
        ProjectAuthActivity auth = ProjectAuthTest.openAuth();
        // The fourth project is VCX: its levels are the store levels.
        ((FlowTagLayout) auth.findViewById(R.id.flow_project)).getChildAt(3).performClick();
        ((FlowTagLayout) auth.findViewById(R.id.flow_level)).getChildAt(0).performClick();
        // The next button leads to the assessment screen, which follow picks up from the auth
        // screen's started intent.
        tap(auth.findViewById(R.id.btn_project_auth_next));
        VCXStoreAssessActivity assess = follow(auth, VCXStoreAssessActivity.class);
        RecyclerView questions = assess.findViewById(R.id.recycler_view);
        // The questions load asynchronously; waiting for exactly three items means every row the
        // helpers below reach into exists.
        waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 3);

        // Nothing answered: only a hint, no code.
        ShadowDialog.reset();
        // Resetting the shadow's dialog record just before this click means the dialog asserted
        // next can only come from this submit.
        assess.findViewById(R.id.btn_submit).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(server.store().table("authCodes").isEmpty());

        // Answers: the first option of row 0, 3 and 80 in the first two input cells, then the
        // second option of row 2 with text typed into that row's own field.
        tapTag(questions, 0, 0);
        cell(questions, 0).setText("3");
        cell(questions, 1).setText("80");
        tapTag(questions, 2, 1);
        ((EditText) row(questions, 2, R.id.editText)).setText("朋友圈");
        assess.findViewById(R.id.btn_submit).performClick();
        // A complete submit finishes the assessment screen, and the code screen is the next one
        // started.
        waitUntil(assess::isFinishing);
        assertEquals(ProjectAuthCodeActivity.class.getName(),
                shadowOf(assess).getNextStartedActivity().getComponent().getClassName());

        // get(0) relies on this submit having written the only row, which the empty check before
        // the answers backs.
        JsonObject code = server.store().table("authCodes").get(0);
        // The ids are those the server stores for the project and level tapped on the auth screen.
        assertEquals(4, code.get("projectId").getAsInt());
        assertEquals(7, code.get("levelId").getAsInt());
        String answers = code.get("recomInfo").getAsString();
        // The count goes before "个发型师", other input after its label; typed "other" counts as chosen.
        assertTrue(answers, answers.contains("3个发型师") && answers.contains("面积(平方米)80")
                && answers.contains("其他渠道：朋友圈") && answers.contains("美发店"));
    }
}
