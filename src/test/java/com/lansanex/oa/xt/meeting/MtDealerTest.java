/*
 * Tests the MT dealer list reached from the Work tab. It covers the rows and their counts, the
 * service button stepping a service through its states, the block on setting out while another
 * service is under way, and the warning shown without the privilege. openDealers is the shared
 * entry that the other MT tests reuse. It waits for the first page so that rows exist before any
 * tap.
 */
package com.lansanex.oa.xt.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTMyDealerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** MT: the guide's dealers, opened from the Work tab, and the steps of a service. */
public class MtDealerTest extends MeetingTestCase {

    static MTMyDealerActivity openDealers() throws Exception {
        MainActivity main = login();
        tap(main.findViewById(R.id.btn_mt_manager));
        final MTMyDealerActivity dealers = follow(main, MTMyDealerActivity.class);
        // getPage stays null until the list request answers; tapping rows before then would find
        // none.
        waitUntil(() -> dealers.getPage() != null);
        return dealers;
    }

    @Test
    public void aServiceSetsOutArrivesAndFinishes() throws Exception {
        final MTMyDealerActivity dealers = openDealers();
        RecyclerView list = dealers.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("杭州恒达商贸", text(row(list, 0, R.id.tv_dealer_name)));
        // Its customers counted: 2 not agents, 2 agents.
        assertEquals(2, dealers.getPage().datas.get(0).customerTotal);
        assertEquals(2, dealers.getPage().datas.get(0).memberTotal);
        // Each tap and confirm moves service 1 one step from its seed status 1, to 2, then 3, then
        // 0. After the last step the store holds a leaveTime and the row's button is hidden.
        int[] steps = {2, 3, 0};
        for (final int step : steps) {
            tap(row(list, 0, R.id.btn_service_status));
            pressInDialog(R.id.btn_confirm);
            // The list reloads after each confirm, so the poll reads the refreshed page's status
            // rather than the row text.
            waitUntil(() -> dealers.getPage().datas.get(0).serviceStatus == step);
        }
        assertEquals(0, stored("mtServices", "mtServiceInfoId", "1").get("serviceStatus").getAsInt());
        assertTrue(stored("mtServices", "mtServiceInfoId", "1").get("leaveTime").getAsString().length() > 0);
        assertEquals(View.GONE, row(list, 0, R.id.btn_service_status).getVisibility());
    }

    @Test
    public void aServiceUnderWayBlocksSettingOutAnother() throws Exception {
        // Setting service 2 to status 3 puts another service under way. Tapping dealer 0's button
        // then shows only the hint dialog, and service 1 keeps status 1.
        stored("mtServices", "mtServiceInfoId", "2").addProperty("serviceStatus", 3);
        MTMyDealerActivity dealers = openDealers();
        tap(row((RecyclerView) dealers.findViewById(R.id.recycler_view), 0, R.id.btn_service_status));
        assertEquals(dealers.getString(R.string.dealer_service_not_can_set_out_hint),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint)));
        assertEquals(1, stored("mtServices", "mtServiceInfoId", "1").get("serviceStatus").getAsInt());
    }

    @Test
    public void withoutTheMtPrivilegeTheWorkTabWarns() throws Exception {
        // With this entry removed from the seed user's privilege map before login, the MT button
        // only shows a toast and starts no activity.
        server.store().userByPhone("13800000001").getAsJsonObject("mapUserPriv").remove("50701");
        MainActivity main = login();
        tap(main.findViewById(R.id.btn_mt_manager));
        assertEquals(main.getString(R.string.main_no_has_mt_manager_look_over_right_hint), lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
