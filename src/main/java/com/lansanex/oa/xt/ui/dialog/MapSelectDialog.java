/*
 * Offers three map choices in a bottom sheet and reports the chosen one to a MapSelectListener.
 * The constructor inflates the layout and wires the three choices. Builder.show stores the context
 * and listener and shows the dialog. Each choice first dismisses the dialog and then calls its own
 * listener method, skipping the call when no listener is set. Closing the dialog any other way
 * calls no listener method.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.DialogUtils;

public class MapSelectDialog extends Dialog {

    private TextView baiduButton;
    private TextView gaodeButton;
    private TextView tencentButton;

    private View contentView;

    /**
     * Assigned by Builder.show before the dialog is shown, and used by DialogUtils in show.
     */
    private Context context;

    /**
     * Null-checked in each handler, so a builder without a listener still yields a dialog that
     * just closes.
     */
    private MapSelectListener listener;

    public MapSelectDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public MapSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        inflateContent(context);
    }

    public MapSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        inflateContent(context);
    }

    protected void inflateContent(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.dialog_select_map, null);

        bindViews();

        // Runs after bindViews, because it dereferences the three views that bindViews looks up.
        setListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    protected void bindViews() {
        baiduButton = contentView.findViewById(R.id.tv_map_baidu);
        gaodeButton = contentView.findViewById(R.id.tv_map_gaode);
        tencentButton = contentView.findViewById(R.id.tv_map_tencent);
    }

    protected void setListeners() {
        baiduButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is notified, so the callback runs
                // with this sheet already closing.
                dismiss();
                if (listener != null) listener.onBaiduMap();
            }
        });

        gaodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onGaodeMap();
            }
        });

        tencentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onTencentMap();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Applied only after super.show, when the window exists. The bottom animation and gravity
        // are then set if the window is present.
        DialogUtils.setDialogLayout(context, this, 1.0F, 1.0F);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Bottom_Animation);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public interface MapSelectListener {
        void onBaiduMap();
        void onGaodeMap();
        void onTencentMap();
    }

    public static class Builder {
        private Context context;
        private MapSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the same Builder, so it chains with show.
         */
        public Builder setMapSelectListener(MapSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns a dialog that is already showing. The listener is copied in here, so call
         * setMapSelectListener before show().
         */
        public MapSelectDialog show() {
            MapSelectDialog dialog = new MapSelectDialog(context);
            dialog.context = context;
            dialog.listener = listener;
            // This calls Dialog.show on the new dialog, not this Builder method, so there is no
            // recursion.
            dialog.show();
            return dialog;
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

}
