/*
 * Shows a full-width share sheet anchored to the bottom of the screen, with a cancel button and
 * two share choices. The constructors inflate the layout and wire the buttons, but the layout is
 * attached only in onCreate. show then sets the window's size, animation and gravity. Builder
 * fills the context and listener fields, then shows the dialog and returns it. Each share button
 * dismisses the dialog before it reports the choice.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.DialogUtils;

public class ShareSelectDialog extends Dialog {

    public interface OnShareSelectListener {
        void onWeixinFriendSelected();

        void onWeixinFriendCircleSelected();
    }

    /**
     * Only Builder.build fills this, before it calls show, which passes it to
     * DialogUtils.setDialogLayout.
     */
    private Context context;

    /**
     * Can stay null, so the click handlers check it before calling.
     */
    private OnShareSelectListener listener;

    private View contentView;

    private TextView cancelButton;

    private TextView weixinFriendButton;

    private TextView weixinFriendCircleButton;

    public ShareSelectDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public ShareSelectDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public ShareSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Runs from the constructors, so the views and listeners exist before onCreate runs. It
     * inflates with no parent and keeps the result in contentView.
     */
    protected void init(Context context) {
        LayoutInflater inflater = getLayoutInflater();
        contentView = inflater.inflate(R.layout.dialog_share_select, null);
        bindViews();
        bindListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    protected void bindViews() {
        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        weixinFriendButton = (TextView) contentView.findViewById(R.id.btn_weixin_friend);
        weixinFriendCircleButton = (TextView) contentView.findViewById(R.id.btn_weixin_friend_circle);
    }

    protected void bindListeners() {

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        weixinFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because dismiss comes first, the sheet is already closing even when no listener
                // is set or the listener throws.
                dismiss();
                if (listener != null) {
                    listener.onWeixinFriendSelected();
                }
            }
        });

        weixinFriendCircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onWeixinFriendCircleSelected();
                }
            }
        });
    }

    @Override
    public void show() {
        // The window's layout, animation and gravity are set after super.show(), on the window of
        // the dialog that is now showing.
        super.show();
        DialogUtils.setDialogLayout(context, this, 1.0f, 1.0f);
        getWindow().setWindowAnimations(R.style.Dialog_Bottom_Animation);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public static class Builder {

        private Context context;

        private OnShareSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnShareSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns a dialog that is already on screen, so callers need not call show again.
         */
        public ShareSelectDialog build() {
            ShareSelectDialog dialog = new ShareSelectDialog(context);
            dialog.context = context;
            dialog.listener = this.listener;
            dialog.show();
            return dialog;
        }
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }
}
