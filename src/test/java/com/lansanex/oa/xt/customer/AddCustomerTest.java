/*
 * Drives the add-customer path from the dealer customer list to the phone look-up screen and
 * checks the four outcomes of its next button. An unseen number goes straight to the customer
 * form, which carries the number. A number already in the store shows HintCustomerAddDialog, and
 * confirming it opens the form. A number the fixture marks as a system member's gets a HintDialog
 * and no new screen. A too-short number gets the invalid-number toast. Every test starts from
 * openByPhone, which grants a privilege before opening the list, since openList is where the login
 * happens.
 */
package com.lansanex.oa.xt.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerEditAddCustomerActivity;
import com.lansanex.oa.xt.ui.activity.core.VisitListAddByPhoneActivity;
import com.lansanex.oa.xt.ui.dialog.HintCustomerAddDialog;
import com.lansanex.oa.xt.ui.dialog.HintDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Adding a customer from the customer list: first the phone number is looked up. */
public class AddCustomerTest extends CustomerTestCase {

    private static VisitListAddByPhoneActivity openByPhone() throws Exception {
        // Must run before openList, which signs in: grant writes the privilege into the seed
        // user's stored record, so it has to be there when that login takes place.
        grant("50801");
        DealerCustomerListActivity list = CustomerListTest.openList();
        list.findViewById(R.id.btn_add_customer).performClick();
        return follow(list, VisitListAddByPhoneActivity.class);
    }

    @Test
    public void aNewNumberOpensTheFormWithIt() throws Exception {
        VisitListAddByPhoneActivity byPhone = openByPhone();
        type(byPhone.findViewById(R.id.et_user_phone_number), "13700000099");
        tap(byPhone.findViewById(R.id.btn_next));
        // Waiting for the look-up screen to finish means the server's answer has come back and the
        // form has been started, so follow has an intent to build from.
        waitUntil(byPhone::isFinishing);
        DealerEditAddCustomerActivity form = follow(byPhone, DealerEditAddCustomerActivity.class);
        assertEquals("13700000099", ((TextView) form.findViewById(R.id.et_dealer_customer_phone)).getText().toString());
    }

    @Test
    public void aKnownNumberAsksFirst() throws Exception {
        VisitListAddByPhoneActivity byPhone = openByPhone();
        type(byPhone.findViewById(R.id.et_user_phone_number), "13700000001");
        tap(byPhone.findViewById(R.id.btn_next));
        // The known number is answered with HintCustomerAddDialog, and the form is started only
        // once it is confirmed, so follow must come after pressInDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HintCustomerAddDialog);
        pressInDialog(R.id.btn_confirm);
        DealerEditAddCustomerActivity form = follow(byPhone, DealerEditAddCustomerActivity.class);
        assertTrue(byPhone.isFinishing());
        assertEquals("13700000001", ((TextView) form.findViewById(R.id.et_dealer_customer_phone)).getText().toString());
    }

    @Test
    public void aSystemMembersNumberIsRefused() throws Exception {
        VisitListAddByPhoneActivity byPhone = openByPhone();
        type(byPhone.findViewById(R.id.et_user_phone_number), "13700000005");
        tap(byPhone.findViewById(R.id.btn_next));
        // A plain HintDialog, not the customer-add dialog: the screen neither finishes nor starts
        // anything, which the two asserts check.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
        assertFalse(byPhone.isFinishing());
        assertNull(shadowOf(byPhone).getNextStartedActivity());
    }

    @Test
    public void aMistypedNumberIsRefused() throws Exception {
        VisitListAddByPhoneActivity byPhone = openByPhone();
        // Seven digits. The toast is read without any wait, so the length check must raise it
        // synchronously on the tap.
        type(byPhone.findViewById(R.id.et_user_phone_number), "1370000");
        tap(byPhone.findViewById(R.id.btn_next));
        assertEquals(byPhone.getString(R.string.login_input_phone_number_invalid_hint), lastToast());
    }
}
