/*
 * Collects a sign-up for a meeting: the user picks one meeting from a list, enters an attendee
 * count and chooses charged or free. Confirm then hands these three values to a listener. The
 * constructor looks up the views and binds the click methods through ButterKnife; onCreate builds
 * the list adapter from the meetings that the Builder assigned. Selection state lives in
 * selectedPosition and selectedMeetingId, and in the isSelectMeeting flag on the entries
 * themselves. The dialog opens full size from the bottom and hides the soft keyboard when it is
 * dismissed.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.ui.adapter.SelectMTMeetingListAdapter;
import com.lansanex.oa.xt.ui.view.TagTextView;

import java.util.List;

import unnamed.DialogUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

public class SignUpMeetingCustomerDialog extends Dialog {

    public static final int CHARGE_NO = 0;

    public static final int CHARGE_YES = 1;

    private Context context;

    private List<MTMeetingEntity> meetings;

    private View contentView;

    private RecyclerView meetingList;

    private EditText attendNumInput;

    private TagTextView chargeYesView;

    private TagTextView chargeNoView;

    private OnConfirmListener listener;

    /**
     * Stays null until one of the two charge tags is tapped, which is how onClickComfirm tells
     * that no choice was made. After a tap it holds CHARGE_YES or CHARGE_NO.
     */
    private Integer chargeType; // 0-不收费,1-要收费

    private Long selectedMeetingId;

    /**
     * -1 means no meeting has been picked yet. Otherwise it is the index into meetings of the row
     * whose isSelectMeeting flag is set.
     */
    private int selectedPosition = -1;

    public SignUpMeetingCustomerDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected SignUpMeetingCustomerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public SignUpMeetingCustomerDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    protected void init(Context context) {
        LayoutInflater inflater = getLayoutInflater();
        contentView = inflater.inflate(R.layout.dialog_sign_up_meeting, null);
        meetingList = (RecyclerView) contentView.findViewById(R.id.recycler_view_meeting);
        attendNumInput = (EditText) contentView.findViewById(R.id.et_attend_num);
        chargeYesView = (TagTextView) contentView.findViewById(R.id.tv_whether_charge_yes);
        chargeNoView = (TagTextView) contentView.findViewById(R.id.tv_whether_charge_no);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        meetingList.setLayoutManager(manager);

        chargeYesView.setMark(false);
        chargeNoView.setMark(false);
        // Must come after the inflate, because it binds the @OnClick methods below to views inside
        // contentView.
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
        // onCreate runs on the first show, so meetings has to be assigned before that.
        setupMeetingList();
    }

    private void setupMeetingList() {
        final SelectMTMeetingListAdapter adapter = new SelectMTMeetingListAdapter();
        meetingList.setAdapter(adapter);
        adapter.setNewData(meetings);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Example: with row 2 selected, tapping row 0 clears meetings[2].isSelectMeeting,
                // sets the flag on meetings[0] and takes meetings[0].meetingId. Tapping row 0
                // again returns early.
                if (selectedPosition == position) return;
                if (selectedPosition != -1) {
                    // The flags live on the same list the Builder passed in, so the caller's
                    // entries change as well.
                    meetings.get(selectedPosition).isSelectMeeting = false;
                }

                selectedPosition = position;
                meetings.get(position).isSelectMeeting = true;
                selectedMeetingId = meetings.get(position).meetingId;
                // A full refresh, so both the old row and the new row redraw their selection
                // state.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onClickComfirm() {
        // The checks run in order: count, then charge, then meeting. The first one that is missing
        // shows its toast and stops, leaving the dialog open.
        String attendNum = attendNumInput.getText().toString().trim();

        if (TextUtils.isEmpty(attendNum)) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.mt_dealer_customer_attend_num_empty_hint));
            return;
        }

        if (chargeType == null) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.mt_dealer_customer_charge_empty_hint));
            return;
        }

        if (selectedMeetingId == null) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.mt_dealer_customer_mt_meeting_empty_hint));
            return;
        }

        // Confirm does not dismiss the dialog; closing it is left to whatever handles onConfirm.
        listener.onConfirm(Integer.parseInt(attendNum), chargeType, selectedMeetingId);
    }

    @OnClick(R.id.btn_cancel)
    public void onClickCancel() {
        dismiss();
    }

    @OnClick({R.id.tv_whether_charge_yes})
    public void onClickIsCharge() {
        chargeType = CHARGE_YES;
        chargeYesView.setMark(true);
        chargeNoView.setMark(false);
    }

    @OnClick({R.id.tv_whether_charge_no})
    public void onClickNoCharge() {
        chargeType = CHARGE_NO;
        chargeYesView.setMark(false);
        chargeNoView.setMark(true);
    }

    @Override
    public void show() {
        super.show();
        DialogUtils.setDialogLayout(context, this, 1.0f, 1.0f);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Bottom_Animation);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void dismiss() {
        // EditText is a TextView, so when the attendee count field has focus, its soft keyboard is
        // hidden before the window goes away.
        View focusView = getCurrentFocus();
        if (focusView instanceof TextView) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public interface OnConfirmListener {
        public void onConfirm(int attendNum, int chargeType, long meetingId);
    }

    public static class Builder {

        private Context context;

        private OnConfirmListener listener;

        private List<MTMeetingEntity> meetings;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Leaves context unset. Supply it with setContext before build, which passes it to the
         * dialog constructor.
         */
        public Builder(List<MTMeetingEntity> meetings) {
            this.meetings = meetings;
        }

        public Builder setListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMeetings(List<MTMeetingEntity> meetings) {
            this.meetings = meetings;
            return this;
        }

        /**
         * Returns a dialog that is already on screen. Context, meetings and listener are set on it
         * before show triggers onCreate.
         */
        public SignUpMeetingCustomerDialog build() {
            SignUpMeetingCustomerDialog dialog = new SignUpMeetingCustomerDialog(context);
            dialog.context = context;
            dialog.meetings = meetings;
            dialog.listener = this.listener;
            dialog.show();
            return dialog;
        }
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }
}
