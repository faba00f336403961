/*
 * Shows a chat's images and videos in a four-column grid split into sections, and opens a
 * full-screen preview when one is tapped. initData reads the chat id and chat type from the
 * launching Intent, builds the grid, and then asks the presenter to load. The presenter can read
 * the id and type back through getChatId and getChatType, and it hands one section adapter per
 * group to showPictureGroups. That method also rebuilds the list of image messages that
 * openPreview uses. The preview screens get their messages through DataCache under "key_message",
 * not through Intent extras.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.IMPictureVideoEntity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.ChatMediaAdapter;
import unnamed.ChatPictureAdapter;
import unnamed.ChatPictureContract;
import unnamed.ChatPicturePresenter;
import unnamed.CollectionUtils;
import unnamed.DataCache;
import unnamed.ResourceUtils;

public class IMChatPictureVideoActivity extends
        StatusLayoutActivity<ChatPicturePresenter>
        implements ChatPictureContract.View2 {

    private RecyclerView recyclerView;
    private ChatPictureAdapter adapter;
    private String userId;
    private int chatType;

    /**
     * Holds only the image messages, in the order their sections arrived. It is rebuilt on every
     * showPictureGroups call. The big-image screen receives this whole list, so the user can page
     * through every image in the chat, not just the tapped one.
     */
    private List<EMMessage> imageMessages;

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
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.im_chat_picture_video))
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        // Falls back to 1 when the extra is missing. IMColleagueDetailsActivity also passes 1 when
        // it opens a one-to-one chat.
        chatType = getIntent().getIntExtra("chatType", 1);
        // The grid and its adapter are created before the load starts, because showPictureGroups
        // clears and fills this adapter when the results arrive.
        setupRecycler();
        presenter.loadChatPictures();
    }

    private void setupRecycler() {
        adapter = new ChatPictureAdapter();
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A row of item type 0 takes all four columns of its line. Every other type takes
                // one cell, so four thumbnails fit side by side. For example, a type-0 row
                // followed by six thumbnails lays out as one full line, then lines of 4 and 2.
                return adapter.getItemType(position) != 0 ? 1 : layoutManager.getSpanCount();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * One listener instance is attached to every section adapter, so any tap in any section
     * reaches openPreview.
     */
    private ChatMediaAdapter.OnPictureClickListener previewListener = new ChatMediaAdapter.OnPictureClickListener() {
        @Override
        public void onPictureClick(IMPictureVideoEntity entity) {
            openPreview(entity);
        }
    };

    /**
     * 跳转到图片或视频预览
     */
    private void openPreview(IMPictureVideoEntity entity) {
        if (entity.message.getType() == EMMessage.Type.IMAGE) {
            Intent intent = new Intent(this, IMShowBigImageActivity.class);
            // showPictureGroups adds every IMAGE message it sees to imageMessages. The tapped
            // image's index therefore points into the same list that is cached just below.
            intent.putExtra("key_current_pos", imageMessages.indexOf(entity.message));
            // For images the whole list is cached, so the viewer can start at key_current_pos and
            // page through the others. For videos only the single tapped message is cached.
            DataCache.getInstance()
                    .put("key_message", imageMessages);
            startActivity(intent);
        } else if (entity.message.getType() == EMMessage.Type.VIDEO) {
            Intent intent = new Intent(this, IMShowVideoActivity.class);
            DataCache.getInstance()
                    .put("key_message", entity.message);
            startActivity(intent);
        }
    }

    @Override
    public void showPictureGroups(List<ChatMediaAdapter> adapterList) {
        // Creating a fresh list and clearing the adapter drops the images and sections of any
        // earlier load, so a repeated load does not duplicate entries.
        imageMessages = new ArrayList<>();
        adapter.clear();
        // A null or empty group list leaves the grid empty and imageMessages empty.
        if (!CollectionUtils.isEmpty(adapterList)) {
            for (ChatMediaAdapter ada : adapterList) {
                for (IMPictureVideoEntity entity : ada.getItems()) {
                    if (entity.message.getType() == EMMessage.Type.IMAGE) {
                        imageMessages.add(entity.message);
                    }
                }
                ada.setOnPictureClickListener(previewListener);
                adapter.addSection(ada);
            }
        }
    }

    @Override
    public void showEmptyPage() {
        super.showEmptyPage();
        setEmptyText(ResourceUtils.getString(R.string.im_chat_picture_video_empty_hint));
    }

    /**
     * Builds the activity component from the application-wide component and injects this
     * activity's dependencies.
     */
    @Override
    public void initLayout() {
        ActivityComponentImpl
                .builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_im_chat_image_video;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.layout_im_page_empty;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }
}
