/*
 * Tests the live room list against the fake server. openList logs in, taps the Work tab's live
 * button and waits for the first page. selectTab and load-more then wait for getPage() to change
 * or for its page number to advance. ids flattens the current page into room ids in list order.
 * Status changes are posted as events on AppEventBusProvider's bus, checked in the server store,
 * and then shown after a list-refresh event.
 */
package com.lansanex.oa.xt.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.LiveBroadcastEntity;
import com.lansanex.oa.xt.data.event.LiveListRefreshEvent;
import com.lansanex.oa.xt.data.event.LiveRefreshStatusEvent;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.live.LiveBroadcastListActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEventBusProvider;

/** The live list, opened from the Work tab's live button: its two tabs, paging and row taps. */
public class LiveBroadcastTest extends LiveTestCase {

    /**
     * getPage() is null until the first answer, so the wait keeps tests from reading an empty
     * list.
     */
    private static LiveBroadcastListActivity openList() throws Exception {
        MainActivity main = login();
        main.findViewById(R.id.btn_live_broadcast).performClick();
        final LiveBroadcastListActivity list = follow(main, LiveBroadcastListActivity.class);
        waitUntil(() -> list.getPage() != null);
        return list;
    }

    private static List<Long> ids(LiveBroadcastListActivity list) {
        List<Long> ids = new ArrayList<>();
        for (LiveBroadcastEntity room : list.getPage().datas) {
            ids.add(room.jq_live_room_id);
        }
        return ids;
    }

    /**
     * The reload replaces the page object, so a reference compare tells when the chosen tab's rows
     * have come.
     */
    private static void selectTab(final LiveBroadcastListActivity list, int position) throws Exception {
        final Object before = list.getPage();
        ((ViewGroup) list.findViewById(R.id.segment_tab_layout)).getChildAt(position).performClick();
        waitUntil(() -> list.getPage() != before);
    }

    @Test
    public void theLiveButtonListsTheAuditedRoomsNewestFirst() throws Exception {
        LiveBroadcastListActivity list = openList();
        // Room 3 is left out of the all tab. It appears only in the mine tab checked below.
        assertEquals(java.util.Arrays.asList(1L, 2L, 4L, 5L, 6L), ids(list));
        // Row 2 is room 4, which belongs to the user (is_self 1); its action_type records the tab
        // it was loaded for.
        LiveBroadcastEntity own = list.getPage().datas.get(2);
        assertEquals(1, own.is_self);
        assertEquals(LiveBroadcastListActivity.TAB_ALL.intValue(), own.action_type);
        assertEquals(0, list.getPage().datas.get(0).is_self);
        assertEquals("直播中", list.getPage().datas.get(0).status_name);
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(list.getString(R.string.live_broadcast_status_living),
                ((TextView) row(rows, 0, R.id.tv_live_status)).getText().toString());
        assertEquals(list.getString(R.string.live_broadcast_host, "李娜"),
                ((TextView) row(rows, 0, R.id.tv_live_user_name)).getText().toString());
    }

    @Test
    public void theMineTabListsTheUsersRoomsUnderAudit() throws Exception {
        LiveBroadcastListActivity list = openList();
        selectTab(list, 1);
        // The mine tab lists rooms 3 and 4, and each row is marked with TAB_MINE.
        assertEquals(java.util.Arrays.asList(3L, 4L), ids(list));
        assertEquals(LiveBroadcastListActivity.TAB_MINE.intValue(), list.getPage().datas.get(0).action_type);
        selectTab(list, 0);
        assertEquals(5, ids(list).size());
    }

    @Test
    public void moreRoomsComeAPageAtATime() throws Exception {
        // Adds rooms 7 and 8 as copies of room 1, with start times that fall as the id rises, so 7
        // sorts before 8. With seven audited rooms and five to a page, there are two pages.
        for (int i = 7; i <= 8; i++) {
            com.google.gson.JsonObject room = server.store().find("liveRooms", "jq_live_room_id", "1").deepCopy();
            room.addProperty("jq_live_room_id", i);
            room.addProperty("start_time", 1700000000 - i);
            server.store().insert("liveRooms", room);
        }
        final LiveBroadcastListActivity list = openList();
        assertEquals(5, list.getPage().datas.size());
        assertEquals(2, list.getPage().totalPageNo);
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) list.findViewById(R.id.refresh_layout)).startLoadMore();
        // Loading more appends page 2 after page 1 instead of replacing it.
        waitUntil(() -> list.getPage().curPageNo == 2);
        assertEquals(java.util.Arrays.asList(1L, 2L, 4L, 5L, 6L, 7L, 8L), ids(list));
    }

    @Test
    public void tappingARoomTellsItsState() throws Exception {
        LiveBroadcastListActivity list = openList();
        // Positions 1, 3 and 4 are rooms 2, 5 and 6. Each has a different state, so each gives a
        // different toast.
        list.onItemClicked(1);
        assertEquals(list.getString(R.string.live_broadcast_status_not_start_tip), lastToast());
        list.onItemClicked(3);
        assertEquals(list.getString(R.string.live_broadcast_status_end_tip), lastToast());
        list.onItemClicked(4);
        assertEquals(list.getString(R.string.live_broadcast_status_expired_tip), lastToast());
        selectTab(list, 1);
        // In the mine tab, position 0 is room 3, which answers with a hint dialog instead of a
        // toast.
        list.onItemClicked(0);
        android.app.Dialog hint = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertTrue(hint instanceof com.lansanex.oa.xt.ui.dialog.IMHintDialog);
    }

    @Test
    public void aStatusEventEndsTheRoomAndTheListShowsIt() throws Exception {
        final LiveBroadcastListActivity list = openList();
        // The event's first value selects the change and the second names the room. The store
        // shows room 4 at status 1 after the first event and at status 3 after the second.
        AppEventBusProvider.getBus().post(new LiveRefreshStatusEvent(1, 4));
        waitUntil(() -> server.store().find("liveRooms", "jq_live_room_id", "4").get("status").getAsInt() == 1);
        AppEventBusProvider.getBus().post(new LiveRefreshStatusEvent(2, 4));
        waitUntil(() -> server.store().find("liveRooms", "jq_live_room_id", "4").get("status").getAsInt() == 3);
        final Object before = list.getPage();
        // The list does not show the change until the refresh event reloads it; row 2 is room 4
        // again.
        AppEventBusProvider.getBus().post(new LiveListRefreshEvent());
        waitUntil(() -> list.getPage() != before);
        assertEquals("已结束", list.getPage().datas.get(2).status_name);
    }

    @Test
    public void anotherUsersRoomCannotBeChanged() throws Exception {
        openList();
        // Room 1 is not the user's, so the server refuses the change with its message and the
        // stored status stays 1.
        AppEventBusProvider.getBus().post(new LiveRefreshStatusEvent(2, 1));
        waitUntil(() -> "直播不存在".equals(lastToast()));
        assertEquals(1, server.store().find("liveRooms", "jq_live_room_id", "1").get("status").getAsInt());
    }
}
