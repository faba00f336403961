/*
 * Opens contact screens from other screens or directly, then checks what each one shows for the
 * extras or cached data it receives. The cases are a group member who is the user, a chat user's
 * details, a colleague with no id, a closed account and a list of picked contacts. Most tests
 * first log in as the seed user through AddressBookTest.addressBook before the screen under test
 * is built. The picked contacts reach their screen through DataCache under that screen's key, so
 * the cache must be filled before the screen opens.
 */
package com.lansanex.oa.xt.contact;

import static com.lansanex.oa.xt.contact.AddressBookTest.addressBook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lansanex.oa.xt.AppTestCase;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMAlreadySelectContactEntity;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerEntity;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMAlreadySelectContactActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMColleagueDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMUserDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMXTTeacherDetailsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import unnamed.DataCache;

/** The contact screens other screens open with their extras: own details, chat user, picked contacts. */
@Config(qualifiers = "h2000dp")
public class ContactScreensTest extends AppTestCase {

    @Test
    public void ownCellInAGroupShowsTheUsersOwnDetails() throws Exception {
        // 李娜 opens her group's chat from the address book's group list, then its details.
        final MainActivity main = login("13800000002", "xt654321");
        // The group chat is reached from the address book's group list while logged in as 李娜
        // herself.
        IMChatActivity chat = groupChat(groupList(main), "华东区销售群");
        tap(chat.findViewById(R.id.iv_chat_details));
        final IMGroupDetailsActivity group = follow(chat, IMGroupDetailsActivity.class);
        final RecyclerView members = group.findViewById(R.id.recycler_view);
        waitUntil(() -> row(members, "李娜") != null);
        row(members, "李娜").performClick();
        // Tapping her own cell opens the teacher details screen, not colleague details, and that
        // screen must show her own name and mobile.
        final IMXTTeacherDetailsActivity teacher = follow(group, IMXTTeacherDetailsActivity.class);
        waitUntil(() -> "李娜".equals(text(teacher, R.id.tv_xt_teacher_name)));
        assertEquals("13800000002", text(teacher, R.id.tv_xt_teacher_mobile));
    }

    @Test
    public void chatUserDetailsAreShown() throws Exception {
        addressBook();
        // The member id m2002 is passed as the userId extra; the screen loads that member's
        // details after it starts, so the mobile is awaited.
        final IMUserDetailsActivity user = Robolectric.buildActivity(IMUserDetailsActivity.class,
                new Intent().putExtra("userId", "m2002")).setup().get();
        waitUntil(() -> "13900000002".equals(text(user, R.id.tv_customer_mobile)));
        assertEquals("浙江省杭州市西湖区文三路1号", text(user, R.id.tv_address));
        // For this member the company field shows a dash.
        assertEquals("-", text(user, R.id.tv_company_name));
    }

    @Test
    public void colleagueWithoutIdIsNotOpened() throws Exception {
        addressBook();
        // With no id extra the screen finishes straight away instead of loading anything.
        IMColleagueDetailsActivity details = open(IMColleagueDetailsActivity.class);
        assertTrue(details.isFinishing());
    }

    @Test
    public void closedAccountCannotBeMessaged() throws Exception {
        addressBook();
        // This screen takes its id as key_hx_user_id. u1004 is 陈刚's closed account, so the send
        // message row must be hidden.
        final IMColleagueDetailsActivity details = Robolectric.buildActivity(IMColleagueDetailsActivity.class,
                new Intent().putExtra("key_hx_user_id", "u1004")).setup().get();
        waitUntil(() -> "陈刚".equals(text(details, R.id.tv_colleague_name)));
        assertEquals(android.view.View.GONE, details.findViewById(R.id.rl_send_message_layout).getVisibility());
    }

    @Test
    public void tappedContactIsRemoved() throws Exception {
        addressBook();
        // One colleague and one customer are picked, so removing the customer must still leave the
        // colleague listed.
        IMAlreadySelectContactEntity picked = new IMAlreadySelectContactEntity();
        IMColleagueEntity colleague = new IMColleagueEntity();
        colleague.userId = 1002;
        colleague.nick = "李娜";
        IMCustomerEntity customer = new IMCustomerEntity();
        customer.memberId = 2001;
        customer.memberName = "刘敏";
        picked.colleagueEntities = new ArrayList<>();
        picked.colleagueEntities.add(colleague);
        picked.customerEntities = new ArrayList<>();
        picked.customerEntities.add(customer);
        // The cache is filled before the screen is opened, because the screen reads the picked
        // contacts from it under this key.
        DataCache.getInstance().put(IMAlreadySelectContactActivity.KEY_ALREADY_SELECT_CONTACT_ENTITY, picked);

        final IMAlreadySelectContactActivity screen = open(IMAlreadySelectContactActivity.class);
        final RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> row(list, "刘敏") != null);
        // The delete button sits inside 刘敏's row, and the row disappears only after the list
        // updates.
        row(list, "刘敏").findViewById(R.id.btn_delete_search_item).performClick();
        waitUntil(() -> row(list, "刘敏") == null);
        assertTrue(texts(list).contains("李娜"));
        assertFalse(texts(list).contains("刘敏"));
    }
}
