/*
 * Logs in, opens the address book tab of the main screen and, through its tab strip, opens a named
 * page whose list lives in a child fragment of that tab. The other contact tests import
 * addressBook and page statically, so changes to them affect every contact test. The tests here
 * check the colleague list, a colleague's details and the chat they start, and the department tree
 * with its path bar and back key. Every step waits for the state it needs, because lists and
 * screens fill in only after they load.
 */
package com.lansanex.oa.xt.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lansanex.oa.xt.AppTestCase;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMColleagueDepartmentActivity;
import com.lansanex.oa.xt.ui.activity.im.IMColleagueDetailsActivity;
import com.lansanex.oa.xt.ui.fragment.nav.IMAddressBookFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import unnamed.ColleagueListFragment;

/** The address book tab of the main screen: customers and colleagues (on a tall screen, so whole lists show). */
@Config(qualifiers = "h2000dp")
public class AddressBookTest extends AppTestCase {

    /** Logs in as the seed user and opens the address book tab. */
    static MainActivity addressBook() throws Exception {
        // Child 2 of the tab strip, clicked after login, is the address book tab.
        MainActivity main = login();
        ((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(2).performClick();
        return main;
    }

    /** Shows the page of the address book tab under that title; answers its list once it is built. */
    static RecyclerView page(MainActivity main, String title, Class<? extends Fragment> type) throws Exception {
        // Both the tab strip and its titled row are awaited, since the strip may not exist yet
        // right after the tab opens.
        waitUntil(() -> main.findViewById(R.id.sliding_tab_layout) != null
                && row((ViewGroup) main.findViewById(R.id.sliding_tab_layout), title) != null);
        row((ViewGroup) main.findViewById(R.id.sliding_tab_layout), title).performClick();
        // The page fragment and its recycler view are awaited after the click, then looked up
        // again, because the page's view is built only after the switch.
        waitUntil(() -> find(main, type) != null && find(main, type).getView().findViewById(R.id.recycler_view) != null);
        return find(main, type).getView().findViewById(R.id.recycler_view);
    }

    /**
     * Looks only among the child fragments of the address book tab and returns the first page of
     * the wanted class. It returns null while the tab or page is not attached yet, which lets
     * waitUntil keep polling.
     */
    static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof IMAddressBookFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return type.cast(page);
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void colleagueOpensDetailsAndChat() throws Exception {
        MainActivity main = addressBook();
        final RecyclerView list = page(main, "同事", ColleagueListFragment.class);
        // The list fills in after the page shows, so the row is awaited before the text checks.
        waitUntil(() -> row(list, "李娜") != null);
        // The header row names the user's own department; the closed account 陈刚 is not listed.
        assertTrue(texts(list).contains("华东区"));
        assertFalse(texts(list).contains("陈刚"));

        row(list, "李娜").performClick();
        final IMColleagueDetailsActivity details = follow(main, IMColleagueDetailsActivity.class);
        waitUntil(() -> "李娜".equals(text(details, R.id.tv_colleague_name)));
        // Once her name has appeared, the mobile and department shown must match 李娜's seed record.
        assertEquals("13800000002", text(details, R.id.tv_colleague_mobile));
        assertEquals("上海办事处", text(details, R.id.tv_department_name));

        details.findViewById(R.id.rl_send_message_layout).performClick();
        // Tapping send message starts the chat screen, whose intent must carry the user id u1002
        // and a chatType of 1.
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u1002", chat.getStringExtra("userId"));
        assertEquals(1, chat.getIntExtra("chatType", 0));
    }

    @Test
    public void departmentTreeIsBrowsed() throws Exception {
        MainActivity main = addressBook();
        final RecyclerView list = page(main, "同事", ColleagueListFragment.class);
        waitUntil(() -> row(list, "华东区") != null);
        // Clicking the header for the user's own department opens the department tree screen.
        list.findViewById(R.id.rl_colleague_organization_self).performClick();
        final IMColleagueDepartmentActivity tree = follow(main, IMColleagueDepartmentActivity.class);
        final RecyclerView members = tree.findViewById(R.id.recycler_view);
        // The path runs from the top to the user's own department, whose members and sub-departments show.
        waitUntil(() -> row(members, "张伟") != null);
        assertEquals("总公司\n华东区\n", texts(tree.findViewById(R.id.ll_department_nav_layout)));
        assertTrue(texts(members).contains("上海办事处"));

        // Child 0 of the sub-department container is 上海办事处. Opening it replaces 张伟 with 李娜 in the
        // list and adds one level to the path.
        ViewGroup departments = members.findViewById(R.id.ll_department_container);
        departments.getChildAt(0).performClick();
        waitUntil(() -> row(members, "李娜") != null && row(members, "张伟") == null);
        assertEquals("总公司\n华东区\n上海办事处\n", texts(tree.findViewById(R.id.ll_department_nav_layout)));

        // Back goes up one level instead of closing the screen.
        assertTrue(tree.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Going back returns the list to 华东区's members, so 张伟 shows again, and the screen does not
        // start finishing.
        waitUntil(() -> row(members, "张伟") != null);
        assertFalse(tree.isFinishing());
    }
}
