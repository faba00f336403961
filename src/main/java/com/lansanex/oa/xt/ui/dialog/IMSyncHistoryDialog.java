/*
 * Displays a non-cancelable progress dialog for syncing IM history, with a bar and a percentage
 * label that setProgress updates. The constructor inflates and binds the views at once, so
 * setProgress and getProgress work even before show. show sizes the window and then blocks
 * cancelling.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansanex.oa.xt.R;

import unnamed.DensityUtil2;
import unnamed.ScreenUtil;

public class IMSyncHistoryDialog extends Dialog {
    private View contentView;

    private ProgressBar progressBar;
    private TextView progressText;

    private Activity activity;

    public IMSyncHistoryDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public IMSyncHistoryDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The cast needs an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
        inflateContent();
    }

    private void inflateContent() {
        contentView = activity.getLayoutInflater().inflate(R.layout.dialog_im_sync_history, null);
        bindViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    private void bindViews() {
        progressBar = contentView.findViewById(R.id.progress_bar);
        progressText = contentView.findViewById(R.id.tv_sync_history_progress);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // A progress of 42 sets the bar to 42 and the label to "42%". The label shows the raw
        // number even where the bar clamps it to its range.
        progressText.setText(progress + "%");
    }

    public int getProgress() {
        // Reads the value back from the bar, so a clamped value is what gets returned.
        return progressBar.getProgress();
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Leaves the pixel size of 80dp as margin. On a 1080px-wide screen where that size is
            // 240px, the dialog is 840px wide.
            int width = ScreenUtil.getScreenWidth() - DensityUtil2.dp2px(80.0F);
            params.width = width;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
        }
        // Back presses and outside taps then do not close the dialog; it has to be dismissed from
        // code.
        setCancelable(false);
    }
}
