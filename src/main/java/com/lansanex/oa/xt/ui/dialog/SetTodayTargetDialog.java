/*
 * Fixed-size dialog that lists today's target options, lets the user tap one to select it, and
 * submits the selected config id. Builder.show creates the dialog, sets the listener, builds one
 * row per target through showTargets and then shows it. Each row's click handler stores that row's
 * xtTargetConfigId in selectedConfigId and moves the highlight to that row. Submit closes the
 * dialog and passes the stored id on.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DensityUtil2;
import unnamed.ResourceUtils;

/**
 * @description: 设置今日目标弹窗
 */
public class SetTodayTargetDialog extends Dialog {

    private View contentView;
    private List<TodayTargetDataEntity> targets;
    private OnTargetSubmitListener listener;
    private View submitButton;
    private LinearLayout targetListLayout;
    /**
     * Every row added by showTargets, kept so that a click can clear the highlight on all of them.
     */
    private List<View> targetViews = new ArrayList<>();
    /**
     * Null until a row is tapped; after several taps, the last one wins.
     */
    private Long selectedConfigId;

    public interface OnTargetSubmitListener {
        void onClickSubmit(Long configId);
    }

    public SetTodayTargetDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public SetTodayTargetDialog(Context context, boolean cancelable, OnCancelListener listener) {
        super(context, cancelable, listener);
        initView(context);
    }

    public SetTodayTargetDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    protected void initView(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.dialog_set_today_target, null);
        findViews();
        bindListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    protected void findViews() {
        submitButton = contentView.findViewById(R.id.btn_submit_target);
        targetListLayout = (LinearLayout) contentView.findViewById(R.id.ll_target_list_layout);
    }

    public void showTargets(List<TodayTargetDataEntity> dataEntities) {
        // A null or empty list adds no rows, leaving only the submit button.
        if(CollectionUtils.isEmpty(dataEntities)) {
            return;
        }
        for (final TodayTargetDataEntity targetData : dataEntities) {
            // Rows are appended, not replaced, so a second call adds its rows after the first set
            // and all of them share one selection.
            final View targetLine = ResourceUtils.inflate(R.layout.view_today_target_line);
            targetViews.add(targetLine);
            targetListLayout.addView(targetLine);
            TextView targetMultiple = (TextView) targetLine.findViewById(R.id.tv_target_multiple);
            TextView visitCount = (TextView) targetLine.findViewById(R.id.tv_visit_count);
            TextView joinCount = (TextView) targetLine.findViewById(R.id.tv_join_count);
            // targetTimes is turned into text and inserted into the string resource's format.
            targetMultiple.setText(String.format(ResourceUtils.getString(R.string.today_target_multiple_format),
                    String.valueOf(targetData.targetTimes)));
            visitCount.setText(String.valueOf(targetData.visits));
            joinCount.setText(String.valueOf(targetData.joins));
            targetLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedConfigId = targetData.xtTargetConfigId;
                    for (View itemView : targetViews) {
                        // Clearing every row before highlighting the tapped one keeps at most one
                        // row framed.
                        itemView.setBackgroundResource(0);
                    }
                    targetLine.setBackgroundResource(R.drawable.ic_select_frame_bg);
                }
            });
        }
    }

    protected void bindListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs; if no row was tapped, the listener
                // receives null.
                dismiss();
                if(listener != null) {
                    listener.onClickSubmit(selectedConfigId);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // After super.show, the window is set to 315 by 330 dp, converted to pixels, with alpha 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtil2.dpToPx(315f);
        lp.height = DensityUtil2.dpToPx(330f);
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context context;
        private OnTargetSubmitListener listener;
        private List<TodayTargetDataEntity> targets;

        public Builder showTargets(List<TodayTargetDataEntity> targets) {
            this.targets = targets;
            return this;
        }

        public Builder setOnTargetSubmitListener(OnTargetSubmitListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public SetTodayTargetDialog show() {
            SetTodayTargetDialog dialog = new SetTodayTargetDialog(context);
            dialog.targets = targets;
            dialog.listener = listener;
            // Rows are added before the dialog is shown, so the list is complete when it first
            // appears.
            dialog.showTargets(targets);
            dialog.show();
            return dialog;
        }
    }
}
