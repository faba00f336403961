/*
 * Presents a bottom sheet with take-picture, take-video and cancel choices, and reports the choice
 * to a ShootSelectListener. The constructor inflates the layout and wires its buttons.
 * Builder.build then sets the context and listener and shows the dialog, and show applies the
 * layout, a bottom animation and bottom gravity. The picture and video choices dismiss the dialog
 * before notifying the listener, while cancel only dismisses.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.DialogUtils;

public class IMShootSelectDialog extends Dialog {

    private TextView cancelButton;
    private TextView takePictureButton;
    private TextView takeVideoButton;

    private View contentView;

    /**
     * Set only by Builder.build and passed to DialogUtils in show, so a dialog made with a
     * constructor alone has it null.
     */
    private Context context;

    /**
     * May be null. The picture and video handlers then skip the callback, and cancel never calls
     * it.
     */
    private ShootSelectListener listener;

    public IMShootSelectDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public IMShootSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        inflateContent(context);
    }

    public IMShootSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        inflateContent(context);
    }

    protected void inflateContent(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.dialog_im_shoot_select, null);
        bindViews();
        // bindViews must run first, because setListeners dereferences the buttons it finds.
        setListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    protected void bindViews() {
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        takePictureButton = contentView.findViewById(R.id.btn_take_picture);
        takeVideoButton = contentView.findViewById(R.id.btn_take_video);
    }

    protected void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The sheet is dismissed before the listener runs, so the callback sees it already
                // closing.
                if (listener != null) listener.onTakePicture();
            }
        });

        takeVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onTakeVideo();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, once the window exists. The window animation and gravity are then
        // set on that window.
        DialogUtils.setDialogLayout(context, this, 1.0F, 1.0F);
        getWindow().setWindowAnimations(R.style.Dialog_Bottom_Animation);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public interface ShootSelectListener {
        void onTakePicture();
        void onTakeVideo();
    }

    public static class Builder {
        private Context context;
        private ShootSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(ShootSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public IMShootSelectDialog build() {
            IMShootSelectDialog dialog = new IMShootSelectDialog(context);
            dialog.context = context;
            // Both fields are copied before show, so the layout call and the click handlers see
            // them from the start.
            dialog.listener = listener;
            dialog.show();
            return dialog;
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }
}
