/*
 * Lists a customer's coaching records for one project, with a header that describes the project
 * above the list that RecyclerViewActivity manages. initData(Bundle) reads the member id, project
 * id and ProjectBean from the intent and fills the header before the base setup runs. getProjectId
 * and getMemberId expose the ids through the SyncChatRecordContract.View2 contract. The header's
 * sync button asks for confirmation and passes the loaded records to presenter.syncChatHistory. On
 * success it shows a hint and posts two refresh events. Tapping a record puts a chat record, with
 * its start position, into DataCache and opens IMChatRecordActivity.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.IMChatRecordEntity;
import com.lansanex.oa.xt.data.entity.IMCoachingRecordEntity;
import com.lansanex.oa.xt.data.entity.IMCoachingRecordEntityPage;
import com.lansanex.oa.xt.data.entity.IMCustomerDetailsEntity;
import com.lansanex.oa.xt.data.event.IMRefreshChatMessageEvent;
import com.lansanex.oa.xt.data.event.IMRefreshMessagePageEvent;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.adapter.IMCoachingRecordAdapter;
import com.lansanex.oa.xt.ui.dialog.IMConfirmDialog;
import com.lansanex.oa.xt.ui.dialog.IMHintDialog;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import java.util.Date;

import unnamed.AppEventBusProvider;
import unnamed.SyncChatRecordContract;
import unnamed.SyncChatRecordPresenter;
import unnamed.ActivityComponentImpl;
import unnamed.DataCache;
import unnamed.DateUtils2;
import unnamed.DisplayLabels;
import unnamed.ResourceUtils;
import unnamed.CommonUtils;

/**
 * IM客户的辅导记录
 */
public class IMCustomerCoachingRecordActivity extends RecyclerViewActivity<IMCoachingRecordEntityPage, IMCoachingRecordAdapter, SyncChatRecordPresenter>
        implements SyncChatRecordContract.View2 {
    /**
     * These three extras are filled by the coaching-record button in IMCustomerDetailsActivity.
     */
    public static final String KEY_MEMBER_ID = "key_member_id";
    public static final String KEY_PROJECT_ID = "key_project_id";
    public static final String KEY_PROJECT = "key_project";

    /**
     * memberId and projectId fall back to 0 when the extras are absent.
     */
    private long memberId;
    private long projectId;

    private IMCustomerDetailsEntity.ProjectBean project;

    /**
     * Inflated in initContentView and handed to the list through createHeaderView; the fields
     * below point into it.
     */
    private View headerView;
    private ImageView projectIconView;
    private TextView projectNameView;
    private ImageView projectTagView;
    private TextView levelView;
    private TextView joinTimeView;
    private TextView superDealerView;
    /**
     * Set by showChatRecord. onItemClicked creates an empty one if it is still null, and then
     * reuses that same object for later taps.
     */
    private IMChatRecordEntity chatRecord;

    /**
     * These accessors return the intent values read in initData(Bundle), or 0 if the extras were
     * absent.
     */
    @Override
    public long getProjectId() {
        return projectId;
    }

    @Override
    public long getMemberId() {
        return memberId;
    }

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.im_counseling_record))
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();

        // Inflated with no parent, before either initData method runs, because both look up and
        // fill views inside it.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_coaching_record_header, null);
        projectIconView = (ImageView) headerView.findViewById(R.id.iv_project_icon);
        projectNameView = (TextView) headerView.findViewById(R.id.tv_project_name);
        projectTagView = (ImageView) headerView.findViewById(R.id.iv_project_tag);
        levelView = (TextView) headerView.findViewById(R.id.tv_level);
        joinTimeView = (TextView) headerView.findViewById(R.id.tv_join_time);
        superDealerView = (TextView) headerView.findViewById(R.id.tv_superior_dealer);
    }

    @Override
    public View createHeaderView() {
        return headerView;
    }

    @Override
    public void initData() {
        super.initData();

        // Only the no-argument initData attaches the sync button listener; the Bundle overload
        // fills the header's texts.
        headerView.findViewById(R.id.btn_synchronize_history_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSyncHistoryDialog();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceStatus) {
        projectId = getIntent().getLongExtra(KEY_PROJECT_ID, 0);
        memberId = getIntent().getLongExtra(KEY_MEMBER_ID, 0);

        // The header code below reads this bean directly, so the KEY_PROJECT extra must be
        // present.
        project = (IMCustomerDetailsEntity.ProjectBean) getIntent().getSerializableExtra(KEY_PROJECT);

        // 加载标签
        projectIconView.setImageResource(DisplayLabels.getProjectIconResId((int) project.projectId));
        // projectId is a long and is narrowed to int for the DisplayLabels lookups.
        projectNameView.setText(DisplayLabels.getProjectTypeLabel((int) project.projectId));
        // A positive resource id shows the tag icon; zero or below hides it.
        int tagIcon = DisplayLabels.getCustomerTagIcon(project.tag);
        if (tagIcon > 0) {
            projectTagView.setImageResource(tagIcon);
            projectTagView.setVisibility(View.VISIBLE);
        } else {
            projectTagView.setVisibility(View.GONE);
        }

        levelView.setText(DisplayLabels.getProjectLevelLabel(project.levelId));

        // An empty joinTime leaves the view's text unchanged. Otherwise the time part is dropped,
        // and "yyyy-MM-dd HH:mm:ss" is shown as "yyyy/MM/dd".
        if (!TextUtils.isEmpty(project.joinTime)) {
            Date date = DateUtils2.parse(project.joinTime, "yyyy-MM-dd HH:mm:ss");
            joinTimeView.setText(DateUtils2.format(date, "yyyy/MM/dd"));
        }

        // Without a dealer number only the name shows; with one, the name and the masked number
        // are combined through the referrer format.
        if (TextUtils.isEmpty(project.superDealerNo)) {
            superDealerView.setText(project.superDealerName);
        } else {
            superDealerView.setText(String.format(ResourceUtils.getString(R.string.im_referer_name_format), project.superDealerName, CommonUtils.maskMobile(project.superDealerNo)));
        }

        // The header is filled before the base initData(Bundle) runs, so the header already shows
        // project data when the base setup happens.
        super.initData(savedInstanceStatus);
    }

    /**
     * On confirm, the records currently in page.datas go to the presenter, which reports back
     * through onSyncHistorySuccess.
     */
    private void showSyncHistoryDialog() {
        IMConfirmDialog.newBuilder(this)
                .setTitle(ResourceUtils.getString(R.string.im_synchronize_history_message))
                .setContent(ResourceUtils.getString(R.string.im_synchronize_history_message_hint))
                .setOkListener(new IMConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        presenter.syncChatHistory(page.datas);
                    }
                }).build();
    }

    @Override
    public void onSyncHistorySuccess() {
        // The hint dialog has no listener and the page stays open; the two events let other
        // screens reload.
        IMHintDialog.newBuilder(this)
                .setTitle(ResourceUtils.getString(R.string.main_hint))
                .setContent(ResourceUtils.getString(R.string.im_synchronize_history_message_success))
                .build();

        // 刷新当前活跃页面
        AppEventBusProvider.getBus().post(new IMRefreshChatMessageEvent());

        // 刷新消息页面为最新状态
        AppEventBusProvider.getBus().post(new IMRefreshMessagePageEvent());
    }

    @Override
    public void onItemClicked(int position) {
        // Example: record counts [3, 5, 2] and a tap on position 2 give selection 3+5 = 8. A
        // position outside the list never sets a selection, so the record keeps its earlier value.
        if (chatRecord == null) chatRecord = new IMChatRecordEntity();

        // 初始定位为所点记录之前所有记录的消息数之和
        int selection = 0;
        for (int i = 0; i < page.datas.size(); i++) {
            IMCoachingRecordEntity entity = page.datas.get(i);
            if (position == i) {
                chatRecord.setInitSelection(selection);
                break;
            }
            selection += entity.chatMessageCount;
        }

        Intent intent = new Intent(this, IMChatRecordActivity.class);
        // The record is passed through DataCache under this key; the intent itself carries no
        // extras.
        DataCache.getInstance().put("key_chat_record_entity", chatRecord);
        startActivity(intent);
    }

    @Override
    public void showChatRecord(IMChatRecordEntity chatRecord) {
        // Keeps the presenter's record so later item taps hand it on with an updated start
        // position.
        this.chatRecord = chatRecord;
    }

    @Override
    public void showEmptyPage() {
        super.showEmptyPage();

        // Runs after the base empty page is shown, so it replaces that page's default text.
        setEmptyText(ResourceUtils.getString(R.string.im_counseling_record_empty_text));
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getBackgroundRes() {
        return R.color.first_bg_color;
    }

    /**
     * Both background methods return the same colour.
     */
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
