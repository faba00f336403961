/*
 * Shows a one-to-one chat's settings screen: the partner's avatar and nickname, a switch that pins
 * the chat, and entries that open the partner's profile, the chat's files, its pictures and
 * videos, and a message-history search. The intent's "userId" and "chatType" are read once and
 * passed on to each child screen. Pinning is stored as a cached list of user ids under
 * "key_topping_username", and every toggle posts IMRefreshMessagePageEvent. The screen also closes
 * when IMChatListSelectionEvent arrives, which the history search posts after the user picks a
 * result.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseUserUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.event.IMChatListSelectionEvent;
import com.lansanex.oa.xt.data.event.IMRefreshMessagePageEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppEventBusProvider;
import unnamed.CacheManager;
import unnamed.GroupCache;

public class IMChatDetailsActivity extends BaseSimpleActivity {

    private ImageView avatarView;
    private TextView nickNameView;
    private String chatUserId;
    private int chatType;
    private SwitchButton toppingSwitch;

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat_details;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        avatarView = (ImageView) findViewById(R.id.iv_user_head_portrait);
        nickNameView = (TextView) findViewById(R.id.tv_customer_name);
        toppingSwitch = (SwitchButton) findViewById(R.id.switch_button);
    }

    @Override
    public void initData() {
        super.initData();
        // Each toggle reads the stored list, edits it and writes the whole list back, so the
        // change persists at once. The id is added only when the switch is checked and the id is
        // not already listed; every other case removes it.
        toppingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<String> list = CacheManager.getInstance().getStringList("key_topping_username");
                if (isChecked && !list.contains(chatUserId)) {
                    list.add(chatUserId);
                } else {
                    list.remove(chatUserId);
                }
                CacheManager.getInstance().putStringList("key_topping_username", list);
                AppEventBusProvider.getBus().post(new IMRefreshMessagePageEvent());
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        chatUserId = getIntent().getStringExtra("userId");
        // Type 1 is the default when the intent carries none, and that value is forwarded to the
        // file, media and search screens.
        chatType = getIntent().getIntExtra("chatType", 1);

        List<String> list = CacheManager.getInstance().getStringList("key_topping_username");
        // Only a pinned id changes the switch here; an unlisted id leaves the switch in its layout
        // state.
        if (list.contains(chatUserId)) {
            toppingSwitch.setCheckedImmediately(true);
        }

        EaseUserUtils.setUserAvatar(this, chatUserId, avatarView);
        EaseUserUtils.setUserNick(chatUserId, nickNameView);
    }

    public void onClickBack(View v) {
        finish();
    }

    /**
     * Colleagues open a different profile screen, which reads the id under "key_hx_user_id" rather
     * than "userId".
     */
    public void onClickAvatar(View view) {
        if (GroupCache.getInstance().isColleague(chatUserId)) {
            Intent intent = new Intent(this, IMColleagueDetailsActivity.class);
            intent.putExtra("key_hx_user_id", chatUserId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, IMUserDetailsActivity.class);
            intent.putExtra("userId", chatUserId);
            startActivity(intent);
        }
    }

    public void onClickChatFile(View view) {
        Intent intent = new Intent(this, IMChatFileActivity.class);
        intent.putExtra("userId", chatUserId);
        intent.putExtra("chatType", chatType);
        startActivity(intent);
    }

    public void onClickChatPictureVideo(View view) {
        Intent intent = new Intent(this, IMChatPictureVideoActivity.class);
        intent.putExtra("userId", chatUserId);
        intent.putExtra("chatType", chatType);
        startActivity(intent);
    }

    public void onClickChatRecord(View view) {
        Intent intent = new Intent(this, IMChatHistorySearchActivity.class);
        intent.putExtra("userId", chatUserId);
        intent.putExtra("chatType", chatType);
        startActivity(intent);
    }

    /**
     * The history search posts this event when a result is chosen and then finishes itself, so
     * closing here too leaves neither screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMChatListSelectionEvent event) {
        finish();
    }

}
