/*
 * Bottom sheet listing meetings in a vertical RecyclerView; picking one or pressing cancel closes
 * it and reports to OnMeetingSelectListener. The constructor inflates the layout and sets the
 * layout manager. Builder.show attaches a SelectMTMeetingListAdapter filled with the Builder's
 * list, wires the item and cancel clicks, sets the context and listener, makes the dialog
 * non-cancelable and shows it. The meeting passed back is read from the Builder's own list at the
 * clicked position.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.ui.adapter.SelectMTMeetingListAdapter;

import java.util.List;

import unnamed.DialogUtils;

public class SelectMTMeetingDialog extends Dialog {

    private Context context;
    private View contentView;
    private OnMeetingSelectListener listener;
    /**
     * Gets its layout manager in initView; Builder.show sets its adapter.
     */
    private RecyclerView recyclerView;

    public interface OnMeetingSelectListener {
        void onMeetingSelected(MTMeetingEntity meeting);
        void onCancel();
    }

    public SelectMTMeetingDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public SelectMTMeetingDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected SelectMTMeetingDialog(Context context, boolean cancelable, OnCancelListener listener) {
        super(context, cancelable, listener);
        initView(context);
    }

    /**
     * Sets up a vertical list. The adapter is attached later, in Builder.show().
     */
    protected void initView(Context context) {
        this.contentView = getLayoutInflater().inflate(R.layout.dialog_select_mt_meeting, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view_meeting);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
        initData();
    }

    @Override
    public void show() {
        super.show();
        // Sized through DialogUtils with the Builder's context and anchored to the bottom with the
        // bottom animation style.
        DialogUtils.setDialogLayout(context, this, 1f, 1f);
        Window window = getWindow();
        if(window != null) {
            window.setWindowAnimations(R.style.Dialog_Bottom_Animation);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void initData() {

    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context context;
        private OnMeetingSelectListener listener;
        private List<MTMeetingEntity> meetings;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnMeetingSelectListener(OnMeetingSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMeetings(List<MTMeetingEntity> meetings) {
            this.meetings = meetings;
            return this;
        }

        public SelectMTMeetingDialog show() {
            final SelectMTMeetingDialog dialog = new SelectMTMeetingDialog(context);
            final SelectMTMeetingListAdapter adapter = new SelectMTMeetingListAdapter();
            dialog.recyclerView.setAdapter(adapter);
            // The same list drives both what is displayed and the lookup on click, so row
            // positions match list indexes as long as the adapter's data is not changed
            // separately.
            adapter.setNewData(meetings);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    dialog.dismiss();
                    if(listener != null) {
                        // Position indexes the Builder's list; with three meetings, tapping the
                        // second row passes meetings.get(1).
                        listener.onMeetingSelected(meetings.get(position));
                    }
                }
            });
            // This handler closes the dialog and then calls onCancel, which is the only place
            // onCancel is called.
            dialog.contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(listener != null) {
                        listener.onCancel();
                    }
                }
            });
            dialog.context = this.context;
            // Back presses and outside taps do not close the sheet, so the user leaves through a
            // meeting row or the cancel button, and each of those notifies the listener.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.listener = listener;
            dialog.show();
            return dialog;
        }
    }
}
