/*
 * Shows a saved chat record as a message list. The record arrives through DataCache under
 * KEY_CHAT_RECORD_ENTITY, not as an Intent extra, so the caller must put it there before starting
 * this screen. initData passes the record's messages, its divider name map and a row provider to
 * the adapter, then scrolls to the record's initial position. An empty-state layout is shown when
 * no record was found or when it has no messages.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.entity.IMChatRecordEntity;
import com.lansanex.oa.xt.ui.adapter.IMChatRecordMessageAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import unnamed.ChatRowProvider;
import unnamed.CollectionUtils;
import unnamed.DataCache;
import unnamed.ResourceUtils;

public class IMChatRecordActivity extends BaseSimpleActivity {

    public static final String KEY_CHAT_RECORD_ENTITY = "key_chat_record_entity";

    private View emptyLayout;
    private ListView listView;

    private IMChatRecordMessageAdapter messageAdapter;
    private IMChatRecordEntity recordEntity;

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.im_chat_record_title))
                .showBackIcon(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat_record;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        listView = findViewById(R.id.message_list);
        emptyLayout = findViewById(R.id.rl_empty_layout);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // If nothing is stored under this key, recordEntity stays null. No adapter is then created
        // and only the empty layout is shown.
        recordEntity = (IMChatRecordEntity) DataCache.getInstance().take(
                KEY_CHAT_RECORD_ENTITY);

        if (recordEntity != null) {
            messageAdapter = new IMChatRecordMessageAdapter(this);
            messageAdapter.setMessages(recordEntity.getChatEMMessages());
            messageAdapter.setDividerNameMap(recordEntity.getChatDividerNameMap());
            messageAdapter.setRowProvider(new ChatRowProvider());
            listView.setAdapter(messageAdapter);
            // The initial selection is applied after the adapter is attached, so the position
            // refers to rows that are already loaded.
            listView.setSelection(recordEntity.getInitSelection());
        }

        // The empty layout is shown in two cases: no record at all, or a record whose message list
        // is null or empty. In the second case the adapter is still attached; it just has nothing
        // to show.
        boolean isEmpty = recordEntity == null
                || CollectionUtils.isEmpty(recordEntity.getChatEMMessages());

        emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }
}
