/*
 * Lets the user pick one of today's target options for an order and submit it. initData reads the
 * order id and day from the intent and asks the presenter for the options. showTargetList renders
 * one row per option and records the clicked row's config id in targetConfigId. onClickSubmit
 * refuses to go on until a row has been clicked, then passes that id, the order id and the day to
 * the presenter, and showTargetEmpty closes the screen with result code 103.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.TodayTargetContract;
import unnamed.TodayTargetPresenter;

/**
 * 描述：设置今日目标
 */

public class SetTodayTargetActivity extends StatusLayoutActivity<TodayTargetPresenter> implements TodayTargetContract.View2{

    /**
     * Result code that showTargetEmpty sets before finishing, so the caller can tell the screen
     * closed through that presenter callback.
     */
    public static final int RESULT_TARGET_SET = 103;
    public static final String  EXTRA_XT_ORDER_ID = "key_xt_order_id";   // 订单id
    public static final String  EXTRA_TARGET_DAY = "key_target_day";   // 日期

    private LinearLayout targetListLayout;
    /**
     * Stays null until a row is clicked; onClickSubmit treats null as nothing chosen.
     */
    private Long targetConfigId;  // 选中的今日目标id
    /**
     * Every inflated row, kept so a click can clear the highlight on all of them before marking
     * one.
     */
    private List<View> targetLines = new ArrayList<>();
    private long xtOrderId;
    private String targetDay;

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this).setTitle(ResourceUtils.getString(R.string.today_target_set_title)).showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        targetListLayout = (LinearLayout) findViewById(R.id.ll_target_list_layout);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_set_today_target;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing order id becomes 0 and a missing day leaves targetDay null; both are forwarded
        // unchanged on submit.
        xtOrderId = getIntent().getLongExtra(EXTRA_XT_ORDER_ID, 0);
        targetDay = getIntent().getStringExtra(EXTRA_TARGET_DAY);
        presenter.refreshTargetList();
    }

    @Override
    public void showTargetList(List<TodayTargetDataEntity> todayTargetDataEntities) {
        // Rows are appended to targetListLayout in list order; an empty list adds nothing, which
        // leaves targetConfigId null so submit shows the hint.
        for (final TodayTargetDataEntity entity : todayTargetDataEntities) {
            final View line = ResourceUtils.inflate(R.layout.view_today_target_line);
            targetLines.add(line);
            targetListLayout.addView(line);

            TextView tv_target_multiple = (TextView) line.findViewById(R.id.tv_target_multiple);
            TextView tv_visit_count = (TextView) line.findViewById(R.id.tv_visit_count);
            TextView tv_join_count = (TextView) line.findViewById(R.id.tv_join_count);

            // targetTimes is turned into a string and inserted into the multiple format resource.
            tv_target_multiple.setText(String.format(getString(R.string.today_target_multiple_format), "" + entity.targetTimes));
            tv_visit_count.setText("" + entity.visits);
            tv_join_count.setText("" + entity.joins);

            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    targetConfigId = entity.xtTargetConfigId;
                    // Resource 0 removes the background, so after this loop and the next line only
                    // the clicked row is highlighted, giving single selection.
                    for (View line : targetLines) {
                        line.setBackgroundResource(0);
                    }
                    // This is the row captured for this listener, because the loop variable of the
                    // same name is out of scope here.
                    line.setBackgroundResource(R.drawable.ic_select_frame_bg);
                }
            });
        }
    }

    /**
     * 点击提交按钮
     */
    public void onClickSubmitTarget(View view) {
        if (null == targetConfigId) {
            ToastUtils.show(R.string.today_target_not_selet_today_target_hint);
            return;
        }
        // Submission goes through the presenter; nothing here closes the screen, which stays open
        // until the presenter calls showTargetEmpty.
        presenter.loadTargetList(targetConfigId, xtOrderId, targetDay);
    }

    @Override
    public void showTargetEmpty() {
        setResult(RESULT_TARGET_SET);
        finish();
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent()).activityModule(createComponent()).build().inject(this);
    }
}
