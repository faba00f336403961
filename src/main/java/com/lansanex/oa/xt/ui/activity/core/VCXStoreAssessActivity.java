/*
 * Shows a recommendation questionnaire whose questions carry an answerType and may ask for typed
 * input as well as selections. It loads the list from the presenter with mode value 2 on start and
 * on network-error retry, and shows it through VCXStoreAssessAdapter. On submit it runs a
 * validation pass over every question before building any answers. The build pass turns each
 * option into a ContentBean, marking it chosen when selected or when it has input, and sends the
 * JSON with the project fields from the intent. showAuthCode then opens the code screen, closes
 * this one and posts an event.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.AnswerEntity;
import com.lansanex.oa.xt.data.entity.AuthCodeEntity;
import com.lansanex.oa.xt.data.entity.AuthProjectEntity;
import com.lansanex.oa.xt.data.entity.RecomInfoEntity;
import com.lansanex.oa.xt.data.event.ProjectAuthGetCodeEvent;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.adapter.VCXStoreAssessAdapter;
import com.lansanex.oa.xt.ui.dialog.IMHintDialog;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityComponentImpl;
import unnamed.JsonUtils;
import unnamed.RecommendContract;
import unnamed.RecommendPresenter;
import unnamed.ResourceUtils;

/**
 * 描述：VCX-展业推荐
 */

public class VCXStoreAssessActivity extends StatusLayoutActivity<RecommendPresenter> implements RecommendContract.View2 {

    /**
     * start writes and initData reads these extras, so both sides stay in step only through these
     * constants.
     */
    public static final String EXTRA_MEMBER_TYPE = "key_member_tye";
    public static final String EXTRA_AUTH_PROJECT_ENTITY = "key_auth_project_entity";
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_ASSESS = 1;

    private TextView tipView;
    private RecyclerView recyclerView;
    private VCXStoreAssessAdapter adapter;

    private int memberType;
    private AuthProjectEntity authProjectEntity;

    public static void start(Context context, int memberType, AuthProjectEntity authProjectEntity) {
        Intent intentAct = new Intent(context, VCXStoreAssessActivity.class);
        intentAct.putExtra(EXTRA_MEMBER_TYPE, memberType);
        intentAct.putExtra(EXTRA_AUTH_PROJECT_ENTITY, authProjectEntity);
        context.startActivity(intentAct);
    }

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this).setTitle(ResourceUtils.getString(R.string.store_assess_title)).showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        tipView = (TextView) this.findViewById(R.id.tv_msg);
        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);

        adapter = new VCXStoreAssessAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_vcx_store_assess;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Pan mode with the keyboard hidden on entry, so the keyboard does not open by itself and
        // the window pans to keep a focused input visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Falls back to member type 2 when the extra is absent.
        memberType = getIntent().getIntExtra(EXTRA_MEMBER_TYPE, 2);
        authProjectEntity = (AuthProjectEntity) getIntent().getSerializableExtra(EXTRA_AUTH_PROJECT_ENTITY);

        tipView.setText(ResourceUtils.getString(R.string.store_assess_top_tip));

        // Requests the list with mode value 2, the same call that onNetworkErrorRefresh repeats.
        presenter.loadRecomList(memberType, 2);
    }

    @Override
    public void onNetworkErrorRefresh() {
        presenter.loadRecomList(memberType, 2);
    }

    /**
     * Works in two passes: every question is validated first and a single dialog is shown if any
     * fails; only then are answers built, so the build loop has no early exits.
     */
    public void onClickSubmit(View view) {
        boolean finish = true;
        for (RecomInfoEntity item : adapter.getData()) {
            // Types 1 and 4 need at least one selection, type 3 needs every option's input filled,
            // and any other type passes unchecked.
            switch (item.answerType) {
                case 1:
                    if (item.selectList.isEmpty()) {
                        finish = false;
                    }
                    break;
                case 3:
                    //输入
                    for (int i = 0; i < item.answerList.size(); i++) {
                        // One empty input fails the whole question; for example inputs "3" and ""
                        // set finish to false.
                        if (TextUtils.isEmpty(item.answerList.get(i).inputContent))
                            finish = false;
                    }
                    break;
                case 4:
                    if (item.selectList.isEmpty()) {
                        finish = false;
                        break;
                    }
                    break;
            }

            // Stops at the first failing question, since finish never turns back to true.
            if (!finish)
                break;
        }

        if (!finish) {
            IMHintDialog.newBuilder(this).setTitle(ResourceUtils.getString(R.string.main_hint)).setContent(ResourceUtils.getString(R.string.store_assess_select_all_tip))
                    .setOkText(ResourceUtils.getString(R.string.project_auth_i_see)).build();
            return;
        }

        List<AnswerEntity> answerEntityList = new ArrayList<>();
        for (RecomInfoEntity item : adapter.getData()) {
            AnswerEntity answerEntity = new AnswerEntity();
            answerEntity.configId = item.memberRecomInfoConfigId;
            List<AnswerEntity.ContentBean> contentBeanList = new ArrayList<>();

            // Every option is sent with its channel; isChoose stays 0 unless the option is
            // selected or has input.
            for (int i = 0; i < item.answerList.size(); i++) {
                AnswerEntity.ContentBean contentBean = new AnswerEntity.ContentBean();
                contentBean.isChoose = 0;
                contentBean.configId = item.answerList.get(i).memberRecomInfoConfigId;
                contentBean.content = item.answerList.get(i).content;
                contentBean.channel = item.answerList.get(i).channel;

                // Selection wins over input: a selected option sends its label, or the other text
                // for the other option, and any input on it is ignored.
                if (item.selectList.contains(i)) {
                    contentBean.isChoose = 1;  // 选中
                    // A selected other option, matched by the store_assess_other text, sends its
                    // typed other text in place of the label.
                    if (item.answerList.get(i).content.equals(getString(R.string.store_assess_other))) {
                        contentBean.content = item.answerList.get(i).otherContent;
                    }
                } else if (item.answerList.get(i).inputContent != null) {
                    contentBean.isChoose = 1;  // 填写的优先于未选中，但是后于选中！！！
                    if (!item.answerList.get(i).content.equals("个发型师") && !item.answerList.get(i).content.equals("个助理")) {
                        // Input goes after the label; for example label "L" with input "3" gives
                        // "L3".
                        contentBean.content += item.answerList.get(i).inputContent; // 输入放到最后面
                    } else {
                        // For these two literal labels the input goes in front instead; for
                        // example input "5" gives "5" followed by the label.
                        contentBean.content = item.answerList.get(i).inputContent + contentBean.content;  // 特殊处理
                    }
                }

                contentBeanList.add(contentBean);
            }

            answerEntity.content = contentBeanList;
            answerEntityList.add(answerEntity);
        }

        // Answers are sent as one JSON string alongside the identifiers from the intent's project
        // entity.
        presenter.submitRecom(authProjectEntity.xTOrderId, authProjectEntity.authMemberId, authProjectEntity.customerId, authProjectEntity.projectId,
                authProjectEntity.memberType, authProjectEntity.levelId, JsonUtils.toJson(answerEntityList), authProjectEntity.meetingMtApplyId, authProjectEntity.referer);
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent()).activityModule(createComponent()).build().inject(this);
    }

    @Override
    public void showRecomList(List<RecomInfoEntity> list) {
        adapter.setNewData(list);
    }

    @Override
    public void showAuthCode(AuthCodeEntity authCodeEntity) {
        // Order, customer and referer from the project entity overwrite those fields of the
        // response before the code screen opens.
        authCodeEntity.xTOrderId = authProjectEntity.xTOrderId;
        authCodeEntity.customerId = authProjectEntity.customerId;
        authCodeEntity.referer = authProjectEntity.referer;

        ProjectAuthCodeActivity.launch(this, authCodeEntity);
        // Closes right after the launch, then posts the event so any subscriber learns a code was
        // obtained.
        finish();
        EventBus.getDefault().post(new ProjectAuthGetCodeEvent());
    }
}
