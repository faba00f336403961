/*
 * Reaches the combined search from the search button on the customers page. It checks the results
 * for a typed keyword, the history kept from a picked result, the toast for an empty keyword, and
 * the more links to the customer-only and colleague-only searches. Results appear as text is
 * typed, with no press of the search key, so each test waits for the counts or rows it needs.
 * History outlives the screen: a second combined search screen, built directly with no extras,
 * still lists the earlier pick.
 */
package com.lansanex.oa.xt.contact;

import static com.lansanex.oa.xt.contact.AddressBookTest.addressBook;
import static com.lansanex.oa.xt.contact.AddressBookTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lansanex.oa.xt.AppTestCase;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMColleagueDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMColleagueSearchActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCombineSearchActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCustomerSearchActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import unnamed.CustomerListFragment;

/** The combined search of customers and colleagues, its history, and the search of each kind. */
@Config(qualifiers = "h2000dp")
public class SearchTest extends AppTestCase {

    /**
     * Logs in, opens the customers page, waits until its list holds the search button, clicks it
     * and returns the combined search screen that starts.
     */
    private static IMCombineSearchActivity combineSearch() throws Exception {
        MainActivity main = addressBook();
        RecyclerView list = page(main, "客户", CustomerListFragment.class);
        waitUntil(() -> list.findViewById(R.id.btn_search) != null);
        list.findViewById(R.id.btn_search).performClick();
        return follow(main, IMCombineSearchActivity.class);
    }

    @Test
    public void pickedResultIsKeptInHistory() throws Exception {
        final IMCombineSearchActivity search = combineSearch();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("李");
        // Typing 李 matches the colleague 李娜 and no customer, so the customer count must contain 0.
        final ViewGroup colleagues = search.findViewById(R.id.ll_search_colleague_container);
        waitUntil(() -> row(colleagues, "李娜") != null);
        assertTrue(text(search, R.id.tv_customer_count).contains("0"));

        // The click goes to rl_item inside the row, which opens colleague details with u1002 as
        // key_hx_user_id.
        row(colleagues, "李娜").findViewById(R.id.rl_item).performClick();
        assertEquals("u1002", follow(search, IMColleagueDetailsActivity.class).getIntent().getStringExtra("key_hx_user_id"));

        // Opened again, the screen lists the pick as history; tapping it opens the colleague again.
        IMCombineSearchActivity again = Robolectric.buildActivity(IMCombineSearchActivity.class).setup().get();
        // The new screen gets no extras and no fresh login, so its history list can come only from
        // what the earlier pick stored.
        final RecyclerView history = again.findViewById(R.id.search_history_recycler_view);
        waitUntil(() -> row(history, "李娜") != null);
        row(history, "李娜").findViewById(R.id.rl_item).performClick();
        assertEquals("u1002", follow(again, IMColleagueDetailsActivity.class).getIntent().getStringExtra("key_hx_user_id"));
    }

    @Test
    public void emptyKeywordIsNotSearched() throws Exception {
        IMCombineSearchActivity search = combineSearch();
        ((EditText) search.findViewById(R.id.et_search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Pressing search with an empty box shows a toast instead of searching, and the history
        // section stays visible.
        assertEquals("搜索关键字暂无", lastToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_history_layout).getVisibility());
    }

    @Test
    public void moreCustomersOpenTheCustomerSearch() throws Exception {
        final IMCombineSearchActivity search = combineSearch();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("刘");
        // 刘 matches three customers, and the more link opens the customer search, which lists 刘杰,
        // 刘敏 and 刘多多.
        waitUntil(() -> text(search, R.id.tv_customer_count).contains("3"));
        search.findViewById(R.id.rl_customer_more).performClick();
        final IMCustomerSearchActivity customers = follow(search, IMCustomerSearchActivity.class);
        final RecyclerView list = customers.findViewById(R.id.recycler_view);
        waitUntil(() -> row(list, "刘杰") != null);
        assertTrue(texts(list).contains("刘敏") && texts(list).contains("刘多多"));
        row(list, "刘杰").findViewById(R.id.rl_item).performClick();
        // Tapping 刘杰 starts customer details with key_customer_id 2003, passed as a long extra.
        Intent details = shadowOf(customers).getNextStartedActivity();
        assertEquals(IMCustomerDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2003L, details.getLongExtra("key_customer_id", 0));
    }

    @Test
    public void moreColleaguesOpenTheColleagueSearch() throws Exception {
        final IMCombineSearchActivity search = combineSearch();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("张");
        // 张 matches three colleagues. The colleague search must list 张强, 张伟 and 张丽 and must leave
        // out 李娜.
        waitUntil(() -> text(search, R.id.tv_colleague_count).contains("3"));
        search.findViewById(R.id.rl_colleague_more).performClick();
        final IMColleagueSearchActivity colleagues = follow(search, IMColleagueSearchActivity.class);
        final RecyclerView list = colleagues.findViewById(R.id.recycler_view);
        waitUntil(() -> row(list, "张强") != null);
        assertTrue(texts(list).contains("张伟") && texts(list).contains("张丽"));
        assertFalse(texts(list).contains("李娜"));
    }
}
