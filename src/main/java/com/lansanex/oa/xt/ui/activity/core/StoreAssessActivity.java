/*
 * Shows a recommendation questionnaire for one authorised project and turns the answers into a
 * submission. The member type and project entity come from the intent built by start. initData and
 * the network-error retry both ask the presenter for the question list with MODE_ASSESS, and
 * showRecomList fills the adapter with the result. onClickSubmit checks that each question has a
 * selection, converts the adapter's data into AnswerEntity objects serialized to JSON, and sends
 * them with the project's fields. When the presenter returns an auth code, showAuthCode fills in
 * the order, customer and referer, opens the code screen, closes this one and posts an event.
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
import com.lansanex.oa.xt.ui.adapter.StoreAssessAdapter;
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
 * 描述：展业推荐
 */

public class StoreAssessActivity extends StatusLayoutActivity<RecommendPresenter> implements RecommendContract.View2 {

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
    private StoreAssessAdapter adapter;

    private int memberType;
    private AuthProjectEntity authProjectEntity;

    /**
     * Convenience launcher; the entity is stored as a Serializable extra and cast back in
     * initData.
     */
    public static void start(Context context, int memberType, AuthProjectEntity authProjectEntity) {
        Intent intentAct = new Intent(context, StoreAssessActivity.class);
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

        adapter = new StoreAssessAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_store_assess;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Pan mode with the keyboard hidden on entry, so the keyboard does not open by itself and
        // the window pans to keep a focused field visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Falls back to member type 2 when the extra is absent.
        memberType = getIntent().getIntExtra(EXTRA_MEMBER_TYPE, 2);
        authProjectEntity = (AuthProjectEntity) getIntent().getSerializableExtra(EXTRA_AUTH_PROJECT_ENTITY);

        tipView.setText(ResourceUtils.getString(R.string.store_assess_top_tip));

        // Passes MODE_ASSESS, the same request that onNetworkErrorRefresh repeats.
        presenter.loadRecomList(memberType, MODE_ASSESS);
    }

    @Override
    public void onNetworkErrorRefresh() {
        presenter.loadRecomList(memberType, MODE_ASSESS);
    }

    /**
     * Builds one AnswerEntity per question with one ContentBean per option, and stops with a
     * dialog at the first question that has no selection or whose chosen other option has no text;
     * nothing is submitted in that case.
     */
    public void onClickSubmit(View view) {
        List<AnswerEntity> answerEntityList = new ArrayList<>();
        for (RecomInfoEntity item : adapter.getData()) {
            // Validation happens inside the build loop, so earlier questions may already be
            // converted when a later empty one stops the submit; the partial list is simply
            // dropped.
            if (item.selectList.size() == 0) {
                IMHintDialog.newBuilder(this).setTitle(ResourceUtils.getString(R.string.main_hint)).setContent(ResourceUtils.getString(R.string.store_assess_select_all_tip))
                        .setOkText(ResourceUtils.getString(R.string.project_auth_i_see)).build();
                return;
            }
            AnswerEntity answerEntity = new AnswerEntity();
            answerEntity.configId = item.memberRecomInfoConfigId;
            List<AnswerEntity.ContentBean> contentBeanList = new ArrayList<>();

            // Every option is sent, chosen or not, and isChoose marks the chosen ones. Example:
            // options A, B and the other option, with selectList holding index 2 and otherContent
            // "x", give A/0, B/0 and x/1.
            for (int i = 0; i < item.answerList.size(); i++) {
                AnswerEntity.ContentBean contentBean = new AnswerEntity.ContentBean();
                contentBean.isChoose = 0;
                contentBean.configId = item.answerList.get(i).memberRecomInfoConfigId;
                contentBean.content = item.answerList.get(i).content;

                // selectList is checked against the option's loop index i.
                if (item.selectList.contains(i)) {
                    contentBean.isChoose = 1;  // 选中
                    // The other option is recognised by comparing its text with the
                    // store_assess_other string, so it must match that resource exactly; its typed
                    // text then replaces the label.
                    if (item.answerList.get(i).content.equals(getString(R.string.store_assess_other))) {
                        if (TextUtils.isEmpty(item.answerList.get(i).otherContent)) {
                            IMHintDialog.newBuilder(this).setTitle(ResourceUtils.getString(R.string.main_hint)).setContent(ResourceUtils.getString(R.string.store_assess_edit_other_tip))
                                    .setOkText(ResourceUtils.getString(R.string.project_auth_i_see)).build();
                            return;
                        }
                        contentBean.content = item.answerList.get(i).otherContent;
                    }
                }

                contentBeanList.add(contentBean);
            }

            answerEntity.content = contentBeanList;
            answerEntityList.add(answerEntity);
        }

        // All project identifiers come from the entity passed in at start, and the answers travel
        // as one JSON string.
        presenter.submitRecom(authProjectEntity.xTOrderId, authProjectEntity.authMemberId, authProjectEntity.customerId, authProjectEntity.projectId,
                authProjectEntity.memberType, authProjectEntity.levelId, JsonUtils.toJson(answerEntityList), authProjectEntity.meetingMtApplyId, authProjectEntity.referer);
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent()).activityModule(createComponent()).build().inject(this);
    }

    @Override
    public void showRecomList(List<RecomInfoEntity> list) {
        // Replaces the adapter's data; onClickSubmit reads the questions back through
        // adapter.getData().
        adapter.setNewData(list);
    }

    @Override
    public void showAuthCode(AuthCodeEntity authCodeEntity) {
        // Order, customer and referer are taken from the project entity, overwriting those fields
        // of the response, before the code screen is opened.
        authCodeEntity.xTOrderId = authProjectEntity.xTOrderId;
        authCodeEntity.customerId = authProjectEntity.customerId;
        authCodeEntity.referer = authProjectEntity.referer;

        ProjectAuthCodeActivity.launch(this, authCodeEntity);
        // This screen closes right after the launch, and the event is posted afterwards so any
        // subscriber learns a code was obtained.
        finish();
        EventBus.getDefault().post(new ProjectAuthGetCodeEvent());
    }
}
