/*
 * Opens the confirm-info screen for order 301 and member 401 and exercises its subject picker and
 * its dynamic project form. The container linSubject holds the subject tag row first, then one row
 * per field: an input and a tag group for the project first shown. Saving posts each answer as a
 * dynamicFormValues row keyed by its field id, and reopening the screen loads those answers back
 * into the form. Picking another subject replaces the field rows with that project's own.
 */
package com.lansanex.oa.xt.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.NewDealerConfirmInfoActivity;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Confirming a dealer's information: the member project form (subject picker and project form). */
public class MemberProjectFormTest extends DealerTestCase {

    private static LinearLayout openForm() throws Exception {
        Intent intent = new Intent(app(), NewDealerConfirmInfoActivity.class)
                .putExtra(NewDealerConfirmInfoActivity.KEY_XT_ORDER_ID, 301L)
                .putExtra(NewDealerConfirmInfoActivity.KEY_MEMBER_ID, 401L)
                .putExtra(NewDealerConfirmInfoActivity.KEY_SERVICE_STATUS, 3);
        final NewDealerConfirmInfoActivity screen = Robolectric.buildActivity(NewDealerConfirmInfoActivity.class, intent).setup().get();
        // The container may not exist until the screen inflates its content, so it is null-checked
        // before its three rows are counted.
        waitUntil(() -> screen.findViewById(R.id.linSubject) != null
                && ((LinearLayout) screen.findViewById(R.id.linSubject)).getChildCount() == 3);
        return screen.findViewById(R.id.linSubject);
    }

    /**
     * Returns the first stored form value whose dynamicFieldNameId equals the given id as a
     * string, or null when none matches.
     */
    private static JsonObject saved(String fieldId) {
        for (JsonObject value : server.store().table("dynamicFormValues")) {
            if (fieldId.equals(value.get("dynamicFieldNameId").getAsString())) {
                return value;
            }
        }
        return null;
    }

    @Test
    public void confirmedAnswersAreSavedWithTheirFieldIds() throws Exception {
        signIn();
        LinearLayout form = openForm();
        // A required field left empty is refused.
        form.getRootView().findViewById(R.id.btn_save).performClick();
        assertEquals("请填写门店面积", lastToast());
        // The refused save stores nothing, so there is no value yet for field 21.
        assertNull(saved("21"));

        ((EditText) form.getChildAt(1).findViewById(R.id.etInput)).setText("120");
        ((FlowTagLayout) form.getChildAt(2).findViewById(R.id.flow)).getChildAt(0).performClick();
        form.getRootView().findViewById(R.id.btn_save).performClick();
        // Success shows a toast, and the wait treats that toast as the sign that the values are
        // stored.
        waitUntil(() -> "提交成功".equals(lastToast()));
        assertEquals("1", saved("1").get("fieldValue").getAsString());
        assertEquals("120", saved("21").get("fieldValue").getAsString());
        // Tag answers are stored by their text (field 22 holds 强, not an index) and inputs by the
        // typed value. Each row carries the order id as serviceId.
        assertEquals("强", saved("22").get("fieldValue").getAsString());
        assertEquals("301", saved("22").get("serviceId").getAsString());

        // The project form reads the answers back.
        LinearLayout again = openForm();
        assertEquals("120", ((EditText) again.getChildAt(1).findViewById(R.id.etInput)).getText().toString());
        assertEquals("[0]", ((FlowTagLayout) again.getChildAt(2).findViewById(R.id.flow)).getSelectList().toString());
    }

    @Test
    public void pickingAnotherProjectLoadsItsForm() throws Exception {
        signIn();
        LinearLayout form = openForm();
        ((FlowTagLayout) form.getChildAt(0).findViewById(R.id.flow)).getChildAt(1).performClick();
        // The second subject's form has a single field, so the container shrinks from three rows
        // to two, and the second row is an input.
        waitUntil(() -> form.getChildCount() == 2);
        assertTrue(form.getChildAt(1).findViewById(R.id.etInput) != null);
    }
}
