/*
 * Drives the market summary screen for order 302. It picks a cause tag and types a note on the
 * first cause item, saves, and then checks both the server's stored order row and a second opening
 * of the screen. The same order is opened twice so that the second visit reads what the first one
 * saved. Cause groups arrive after a load, so openSummary waits for the cause container to fill
 * before any lookup.
 */
package com.lansanex.oa.xt.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.MarketSummaryActivity;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The market summary of a finished service: cause groups from the server, answers saved and read back. */
public class MarketSummaryTest extends DealerTestCase {

    private static MarketSummaryActivity openSummary(long orderId) throws Exception {
        Intent intent = new Intent(app(), MarketSummaryActivity.class).putExtra(MarketSummaryActivity.ORDER_ID_KEY, orderId);
        final MarketSummaryActivity screen = Robolectric.buildActivity(MarketSummaryActivity.class, intent).setup().get();
        waitUntil(() -> causes(screen).getChildCount() > 0);
        return screen;
    }

    private static LinearLayout causes(MarketSummaryActivity screen) {
        return screen.findViewById(R.id.ll_market_cuase_layout);
    }

    /** The first cause item of the first group. */
    private static View firstItem(MarketSummaryActivity screen) {
        // Walks to group 0, then that group's item container, then item 0. If there is no group or
        // no item, getChildAt returns null and the chain fails.
        return ((LinearLayout) causes(screen).getChildAt(0).findViewById(R.id.ll_market_cause_item_layout)).getChildAt(0);
    }

    @Test
    public void savedAnswersComeBackOnTheNextVisit() throws Exception {
        signIn();
        final MarketSummaryActivity screen = openSummary(302);
        assertEquals("宁波嘉禾日化", ((TextView) screen.findViewById(R.id.tv_customer_name)).getText().toString());
        // 12 visits of 10 earns the honour; 5 joins of 4 too.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lt_visit_honor).getVisibility());

        View item = firstItem(screen);
        assertEquals("拜访不足", ((TextView) item.findViewById(R.id.tv_cause_title)).getText().toString());
        ((FlowTagLayout) item.findViewById(R.id.flow_market_cause_tag)).getChildAt(1).performClick();
        ((EditText) item.findViewById(R.id.et_market_cause)).setText("下周补拜访");
        screen.findViewById(R.id.btn_save).performClick();
        // Saving finishes the screen, so the screen finishing marks the save as done before the
        // store is read.
        waitUntil(screen::isFinishing);
        String saved = row("dealerOrders", "xtOrderId", "302").getAsJsonObject("curTarget").get("content").getAsString();
        // The stored content is checked for the second tag's text 路线过长 and for the typed note.
        assertTrue(saved, saved.contains("路线过长") && saved.contains("下周补拜访"));

        MarketSummaryActivity again = openSummary(302);
        View savedItem = firstItem(again);
        assertEquals("下周补拜访", ((EditText) savedItem.findViewById(R.id.et_market_cause)).getText().toString());
        // The selection comes back as the index list [1], the tag clicked before saving.
        assertEquals("[1]", ((FlowTagLayout) savedItem.findViewById(R.id.flow_market_cause_tag)).getSelectList().toString());
    }
}
