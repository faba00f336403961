/*
 * Checks the good picker screen and the goods slot view a visit uses. The screen loads three
 * goods, refuses an empty search with a toast, narrows the list to one row by keyword, and on a
 * row click returns the picked GoodEntity under the "good" extra with RESULT_OK. The slot view is
 * then given that good the way a visit screen would, and its count field, its button and its clear
 * icon are checked against it.
 */
package com.lansanex.oa.xt.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.GoodEntity;
import com.lansanex.oa.xt.ui.activity.core.SelectGoodActivity;
import com.lansanex.oa.xt.ui.view.SelectGoodView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Picking a good for a visit's goods slot: search, pick, and the slot's count. */
public class SelectGoodTest extends DealerTestCase {

    @Test
    public void aSearchedGoodGoesBackToItsSlot() throws Exception {
        signIn();
        SelectGoodActivity screen = open(SelectGoodActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // An empty keyword is not searched.
        screen.findViewById(R.id.tv_search_good).performClick();
        assertEquals("请输入要搜索的商品名称", lastToast());
        ((EditText) screen.findViewById(R.id.et_search)).setText("面霜");
        screen.findViewById(R.id.tv_search_good).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("保湿面霜", ((TextView) row(list, 0, R.id.tv_good_name)).getText().toString());

        row(list, 0, 0).performClick();
        // Picking a row sets the screen's result, and good 602 is the one returned.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        GoodEntity good = (GoodEntity) shadowOf(screen).getResultIntent().getSerializableExtra("good");
        assertEquals(602, good.goodsId);

        // The slot takes the good as the visit screen does; its count is asked only once a good is there.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectGoodView slot = new SelectGoodView(host);
        host.setContentView(slot);
        slot.findViewById(R.id.etGoodNum).requestFocus();
        // Focusing the count field with no good set shows a toast that asks for a good first.
        assertEquals("请先选择商品", lastToast());
        slot.setGood(good);
        slot.setGoodName(good.goodsName);
        assertEquals(View.GONE, slot.findViewById(R.id.btn).getVisibility());
        ((EditText) slot.findViewById(R.id.etGoodNum)).setText("5");
        // The typed count goes straight into the good's goodsStock, so 5 is read back through
        // getGood().
        assertEquals(5, slot.getGood().goodsStock);
        slot.findViewById(R.id.ivCleanTv).performClick();
        // The clear icon drops the good, leaving getGood() null.
        assertNull(slot.getGood());
    }
}
