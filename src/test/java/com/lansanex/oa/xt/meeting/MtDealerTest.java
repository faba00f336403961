package com.lansanex.oa.xt.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        waitUntil(() -> dealers.getPage() != null);
        return dealers;
    }

    @Test
    public void aServiceSetsOutArrivesAndFinishes() throws Exception {
        final MTMyDealerActivity dealers = openDealers();
        RecyclerView list = dealers.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("杭州恒达商贸", text(row(list, 0, R.id.tv_dealer_name)));
        int[] steps = {2, 3, 0};
        for (final int step : steps) {
            tap(row(list, 0, R.id.btn_service_status));
            pressInDialog(R.id.btn_confirm);
            waitUntil(() -> dealers.getPage().datas.get(0).serviceStatus == step);
        }
        assertEquals(0, stored("mtServices", "mtServiceInfoId", "1").get("serviceStatus").getAsInt());
        assertTrue(stored("mtServices", "mtServiceInfoId", "1").get("leaveTime").getAsString().length() > 0);
        assertEquals(View.GONE, row(list, 0, R.id.btn_service_status).getVisibility());
    }
}
