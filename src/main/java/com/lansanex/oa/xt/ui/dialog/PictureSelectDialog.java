/*
 * Bottom sheet offering to take a picture, pick one from the album, or open an optional
 * view-large-picture row, each reported through OnPictureSelectListener. Builder.show creates the
 * dialog, whose constructor inflates the layout, finds the views and attaches the click handlers.
 * It then sets the context, the listener and the visibility of the large-picture row before
 * showing the dialog. Each action closes the sheet first and then calls the listener if one is
 * set; cancel only closes it.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.DialogUtils;

/**
 * @description: 图片选择对话框
 */
public class PictureSelectDialog extends Dialog {

    /**
     * Set by Builder.show() and passed to DialogUtils in show().
     */
    private Context context;
    private View contentView;

    private TextView cancelButton;
    private TextView takePictureButton;
    private TextView photoAlbumButton;
    /**
     * A plain View rather than a TextView; the Builder sets it to GONE unless
     * setShowLookBigPicture(true) was called.
     */
    private View lookBigPictureView;

    private OnPictureSelectListener listener;

    public interface OnPictureSelectListener {
        void onTakePicture();
        void onPickFromAlbum();
        void onLookBigPicture();
    }

    public PictureSelectDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public PictureSelectDialog(Context context, boolean cancelable, OnCancelListener listener) {
        super(context, cancelable, listener);
        initView(context);
    }

    public PictureSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected void initView(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.dialog_select_picture, null);
        findViews();
        bindListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    protected void findViews() {
        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        takePictureButton = (TextView) contentView.findViewById(R.id.btn_take_picture);
        photoAlbumButton = (TextView) contentView.findViewById(R.id.btn_photo_album);
        lookBigPictureView = contentView.findViewById(R.id.ll_look_big_picture);
    }

    protected void bindListeners() {
        // Cancel closes the sheet with no callback, so a listener cannot tell it apart from a back
        // press.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three actions use the same order: dismiss first, then a null-checked
                // callback; with no listener, a tap only closes the sheet.
                dismiss();
                if(listener != null) {
                    listener.onTakePicture();
                }
            }
        });

        photoAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) {
                    listener.onPickFromAlbum();
                }
            }
        });

        lookBigPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) {
                    listener.onLookBigPicture();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Sized through DialogUtils with the Builder's context, then pinned to the bottom of the
        // screen with the bottom animation style.
        DialogUtils.setDialogLayout(context, this, 1f, 1f);
        Window window = getWindow();
        if(window != null) {
            window.setWindowAnimations(R.style.Dialog_Bottom_Animation);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * No-op listener: subclass it and override only the callbacks you need, and the rest do
     * nothing.
     */
    public static class EmptyPictureSelectListener implements OnPictureSelectListener {

        @Override
        public void onTakePicture() {

        }

        @Override
        public void onPickFromAlbum() {

        }

        @Override
        public void onLookBigPicture() {

        }
    }

    public static class Builder {
        private Context context;
        private OnPictureSelectListener listener;
        /**
         * Defaults to false, so the large-picture row stays hidden unless it is requested.
         */
        private boolean showLookBigPicture;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnPictureSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setShowLookBigPicture(boolean show) {
            this.showLookBigPicture = show;
            return this;
        }

        /**
         * The final step here is named show, and it returns a dialog that is already visible.
         */
        public PictureSelectDialog show() {
            PictureSelectDialog dialog = new PictureSelectDialog(context);
            dialog.context = this.context;
            dialog.listener = listener;
            // Visibility is set before show, so the row is in the right state on first display.
            dialog.lookBigPictureView.setVisibility(showLookBigPicture ? View.VISIBLE : View.GONE);
            dialog.show();
            return dialog;
        }
    }
}
