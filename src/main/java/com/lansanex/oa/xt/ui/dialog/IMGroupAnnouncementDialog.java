/*
 * Shows a group announcement in a bottom sheet: the author's avatar, nickname, time and text, plus
 * an edit button that appears only when the dialog is editable. AnnouncementBuilder copies the
 * activity, notice, flag and listener into the dialog. Then createView() inflates through the
 * activity and binds the notice, and only after that does show() run, so onCreate can attach
 * rootView. Tapping edit notifies the listener and closes the sheet. The dismiss override first
 * hides the soft keyboard if a text view holds focus.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMGroupNoticeEntity;

import unnamed.DialogUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;

/**
 * 群公告弹窗
 */
public class IMGroupAnnouncementDialog extends Dialog {

    private View rootView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private View editButton;

    /**
     * Must be non-null before createView(), since bindData reads its fields directly.
     */
    private IMGroupNoticeEntity notice;
    private boolean editable;

    private Activity activity;
    private EditListener editListener;

    public IMGroupAnnouncementDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public IMGroupAnnouncementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void createView() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        rootView = layoutInflater.inflate(R.layout.dialog_im_group_announcement, null);

        editButton = rootView.findViewById(R.id.btn_edit);
        avatarView = (ImageView) rootView.findViewById(R.id.iv_avatar);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);

        bindData();
    }

    private void bindData() {
        ImageLoader.getInstance().displayImage(avatarView, notice.picUrl, new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
        nameView.setText(notice.nick);
        // createTime is shown exactly as stored; nothing here formats it.
        timeView.setText(notice.createTime);
        contentView.setText(notice.content);
        // GONE rather than INVISIBLE, so a read-only sheet leaves no blank space where the button
        // would be.
        editButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        // Attached even when the button is hidden. A GONE view receives no taps, so this only
        // matters in editable dialogs.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    // Runs before dismiss, so the caller's edit step starts while this sheet is
                    // still open.
                    editListener.onEdit();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(rootView);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss(), while the focused view is still attached
        // and has a window token. An EditText qualifies because it extends TextView.
        View focusView = getCurrentFocus();
        if (focusView instanceof TextView) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        DialogUtils.setDialogLayout(activity, this, 1f, 0.8f, 1f);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Bottom_Animation);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public static AnnouncementBuilder newBuilder(Activity activity) {
        return new AnnouncementBuilder(activity);
    }

    public interface EditListener {
        void onEdit();
    }

    public static class AnnouncementBuilder {

        private Activity activity;
        private boolean editable;
        private IMGroupNoticeEntity notice;
        private EditListener editListener;

        public AnnouncementBuilder(Activity activity) {
            this.activity = activity;
        }

        public AnnouncementBuilder setNotice(IMGroupNoticeEntity notice) {
            this.notice = notice;
            return this;
        }

        public AnnouncementBuilder setEditListener(EditListener listener) {
            this.editListener = listener;
            return this;
        }

        public AnnouncementBuilder setEditable(boolean editable) {
            this.editable = editable;
            return this;
        }

        /**
         * Fields are copied before createView() because bindData reads notice and editable. show()
         * comes last so onCreate finds rootView.
         */
        public IMGroupAnnouncementDialog build() {
            IMGroupAnnouncementDialog dialog = new IMGroupAnnouncementDialog(this.activity);
            dialog.activity = this.activity;
            dialog.notice = this.notice;
            dialog.editable = editable;
            dialog.editListener = this.editListener;
            dialog.createView();
            dialog.show();
            return dialog;
        }
    }
}
