/*
 * Lists the files exchanged in one conversation through the shared recycler-view base, with
 * dependencies injected in initLayout. The conversation id and type come from the intent and are
 * exposed through getChatId and getChatType for the ChatFileContract.View2 interface. Tapping an
 * item opens the file directly when a complete local copy exists; otherwise the message is handed
 * to IMChatFileDownloadActivity. An empty result shows a custom layout and hint text.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.easeui.model.EaseCompat;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.IMChatFileEntity;
import com.lansanex.oa.xt.data.entity.IMChatFileEntityPage;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.adapter.IMChatFileAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import java.io.File;

import unnamed.ActivityComponentImpl;
import unnamed.ChatFileContract;
import unnamed.ChatFilePresenter;
import unnamed.ResourceUtils;

public class IMChatFileActivity extends RecyclerViewActivity<IMChatFileEntityPage, IMChatFileAdapter, ChatFilePresenter> implements ChatFileContract.View2 {

    private String userId;
    private int chatType;

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }

    /**
     * Both getters return fields set in initData(Bundle), so before that runs they yield null and
     * 0.
     */
    @Override
    public String getChatId() {
        return userId;
    }

    @Override
    public int getChatType() {
        return chatType;
    }

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this).setTitle(ResourceUtils.getString(R.string.im_chat_file)).showBackIcon(true);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        userId = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", 1);
    }

    @Override
    public void onItemChildClicked(View view, int position) {
        // The body is cast to EMNormalFileMessageBody, so every entry in page.datas must carry a
        // normal file message or this throws ClassCastException.
        IMChatFileEntity entity = page.datas.get(position);
        EMNormalFileMessageBody fileMessageBody = (EMNormalFileMessageBody) entity.message.getBody();

        String localPath = fileMessageBody.getLocalUrl();
        File file = new File(localPath);
        // The length check treats a partial copy as missing. For example, a 1024-byte file on disk
        // for a message that declares 2048 bytes goes to the download screen instead of being
        // opened.
        if (file.exists() && file.length() == fileMessageBody.getFileSize()) {
            EaseCompat.openFile(file, this);
        } else {
            Intent intent = new Intent(this, IMChatFileDownloadActivity.class);
            // The whole EMMessage is passed as a parcelable under the key the download screen
            // reads back.
            intent.putExtra(IMChatFileDownloadActivity.messageEntityKey, entity.message);
            startActivity(intent);
        }
    }

    @Override
    public void showEmptyPage() {
        super.showEmptyPage();
        setEmptyText(ResourceUtils.getString(R.string.im_chat_file_empty_hint));
    }

    @Override
    public void initLayout() {
        // Builds an activity component from the application's component and injects this
        // activity's dependencies.
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent()).activityModule(createComponent()).build().inject(this);
    }

    @Override
    public int getBackgroundResId() {
        return R.color.first_bg_color;
    }

    @Override
    public boolean isOverScrollEnabled() {
        return false;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.layout_im_page_empty;
    }


}
