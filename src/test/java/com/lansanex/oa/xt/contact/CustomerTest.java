/*
 * Opens the customers page of the address book as the seed user. It checks the list under the
 * default project filter, a customer's details and coaching records, the import of chat history
 * into the EMClient chat store, and the filter screen. The filter screen counts matching customers
 * as tags are picked and closes on confirm only when the count is above zero. Its result is handed
 * back to the main screen by hand with receiveResult. The last part deletes every row of the
 * contact_member_tags table in the test server's store to check the screen with no member tags.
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
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.lansanex.oa.xt.AppTestCase;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCustomerCoachingRecordActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCustomerFilterConditionActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import unnamed.CustomerListFragment;

/** The customers page of the address book: list, filter, details and coaching records. */
@Config(qualifiers = "h2000dp")
public class CustomerTest extends AppTestCase {

    @Test
    public void customerOpensDetailsAndCoachingRecords() throws Exception {
        MainActivity main = addressBook();
        final RecyclerView list = page(main, "客户", CustomerListFragment.class);
        // The default project filter (护肤彩妆) shows the user's own customers of that project.
        waitUntil(() -> row(list, "刘敏") != null);
        // 刘多多 is listed along with 刘敏, while 刘杰 and 吴静 are left out.
        assertTrue(texts(list).contains("刘多多"));
        assertFalse(texts(list).contains("刘杰"));
        assertFalse(texts(list).contains("吴静"));

        row(list, "刘敏").performClick();
        final IMCustomerDetailsActivity details = follow(main, IMCustomerDetailsActivity.class);
        waitUntil(() -> "刘敏".equals(text(details, R.id.tv_customer_name)));
        assertEquals("上海市上海市徐汇区漕溪北路88号", text(details, R.id.tv_address));
        assertEquals("敏丽美容院", text(details, R.id.tv_company_name));

        ViewGroup projects = details.findViewById(R.id.ll_project_container_layout);
        // Child 0 of the project container is the first project row, and its counselling button
        // opens the coaching records.
        projects.getChildAt(0).findViewById(R.id.btn_counseling_record).performClick();
        final IMCustomerCoachingRecordActivity records = follow(details, IMCustomerCoachingRecordActivity.class);
        final RecyclerView coaches = records.findViewById(R.id.recycler_view);
        // Both coaches, 张伟 and 李娜, must be listed before the sync button is used.
        waitUntil(() -> row(coaches, "张伟") != null && row(coaches, "李娜") != null);

        // Syncing the history imports the user's own chat with the customer.
        coaches.findViewById(R.id.btn_synchronize_history_message).performClick();
        // The sync asks for confirmation in a dialog, and pressing its OK button starts the
        // import.
        pressInDialog(R.id.btn_ok);
        // The conversation with m2001 may not exist until the import has run, so it is checked for
        // null before its count. Two messages are expected, the last with id cr2.
        waitUntil(() -> EMClient.getInstance().chatManager().getConversation("m2001") != null
                && EMClient.getInstance().chatManager().getConversation("m2001").getAllMsgCount() == 2);
        assertEquals("cr2", EMClient.getInstance().chatManager().getConversation("m2001").getLastMessage().getMsgId());
    }

    @Test
    public void filterNarrowsTheList() throws Exception {
        MainActivity main = addressBook();
        final RecyclerView list = page(main, "客户", CustomerListFragment.class);
        waitUntil(() -> row(list, "刘敏") != null);
        list.findViewById(R.id.btn_filter_condition).performClick();
        final IMCustomerFilterConditionActivity filter = follow(main, IMCustomerFilterConditionActivity.class);
        final ViewGroup groups = filter.findViewById(R.id.ll_group_container);
        // Before any tag is picked the count text must contain 2; contains matches the digit
        // anywhere in the text.
        waitUntil(() -> text(filter, R.id.id_tv_customer_count).contains("2"));

        // Follow level C matches no customer of the project: the screen stays open.
        tag(groups, "C").performClick();
        waitUntil(() -> text(filter, R.id.id_tv_customer_count).contains("0"));
        // Clicking the count is the confirm action, and with zero matches it leaves the screen
        // open.
        filter.findViewById(R.id.id_tv_customer_count).performClick();
        assertFalse(filter.isFinishing());

        tag(groups, "B").performClick();
        waitUntil(() -> text(filter, R.id.id_tv_customer_count).contains("1"));
        filter.findViewById(R.id.id_tv_customer_count).performClick();
        assertTrue(filter.isFinishing());
        // The filter's result code and intent are delivered to the main screen as a returned
        // result. The list then reloads under level B, so 刘敏 drops out and 刘多多 stays.
        shadowOf(main).receiveResult(new Intent(main, IMCustomerFilterConditionActivity.class),
                shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitUntil(() -> row(list, "刘敏") == null && row(list, "刘多多") != null);

        // With no member tags their group is left out, and the screen still counts and confirms.
        for (JsonObject tag : server.store().table("contact_member_tags")) {
            server.store().delete("contact_member_tags", tag);
        }
        // With the tags gone, the filter is opened again from the same list.
        list.findViewById(R.id.btn_filter_condition).performClick();
        final IMCustomerFilterConditionActivity untagged = follow(main, IMCustomerFilterConditionActivity.class);
        waitUntil(() -> text(untagged, R.id.id_tv_customer_count).contains("1"));
        // With no tags, the container holds 4 groups, because the member tag group is left out.
        assertEquals(4, ((ViewGroup) untagged.findViewById(R.id.ll_group_container)).getChildCount());
        untagged.findViewById(R.id.id_tv_customer_count).performClick();
        assertTrue(untagged.isFinishing());
    }

    /** The tag with that text in the filter groups. */
    private static android.view.View tag(ViewGroup groups, String text) {
        // Goes through each group's flow tag layout. A single tag's texts read as its text
        // followed by a newline, so the match adds one. A missing tag throws AssertionError
        // instead of returning null, so the test fails at once.
        for (int g = 0; g < groups.getChildCount(); g++) {
            ViewGroup tags = groups.getChildAt(g).findViewById(R.id.flow_tag_layout);
            for (int i = 0; i < tags.getChildCount(); i++) {
                if (texts(tags.getChildAt(i)).equals(text + "\n")) {
                    return tags.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no tag " + text);
    }
}
