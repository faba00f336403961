/*
 * Shows a full-screen menu with two IM actions, scanning into a group and launching a group chat,
 * plus a background tap that closes it. Builder.build creates the dialog, stores the host Activity
 * and shows it. The layout is inflated in the constructor, and ButterKnife wires its three
 * clickable views to the @OnClick methods here. Each action dismisses the dialog first, then uses
 * the stored Activity to start a screen or ask for the camera permission.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.im.IMLaunchGroupChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMScanIntoGroupActivity;

import unnamed.PermissionUtils;
import unnamed.ResourceUtils;
import unnamed.ScreenUtil;

public class IMMoreDialog extends Dialog {

    /**
     * Inflated once in the constructor and given to setContentView in onCreate, so the views exist
     * and are bound before the dialog is first shown.
     */
    private View contentView;

    /**
     * Assigned only by Builder.build. The click handlers start activities and request permissions
     * through it, so they depend on the dialog having been made there.
     */
    private Activity activity;

    public IMMoreDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public IMMoreDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        inflateContent(context);
    }

    public IMMoreDialog(Context context, int themeResId) {
        super(context, themeResId);
        inflateContent(context);
    }

    protected void inflateContent(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.dialog_im_more, null);
        // ButterKnife finds the generated IMMoreDialog_ViewBinding and attaches the click
        // listeners to views inside contentView, not the window.
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(contentView);
    }

    @OnClick(R.id.rl_root_view)
    public void onClickRootView(View view) {
        dismiss();
    }

    @OnClick(R.id.btn_im_scan)
    public void onClickIMScan(View view) {
        dismiss();
        // The scan screen opens only when the camera permission is already held. Otherwise the
        // permission is requested with rationale text and request code 108, and nothing is opened
        // in this call.
        if (PermissionUtils.hasPermissions((Context) activity, new String[]{Manifest.permission.CAMERA})) {
            Intent scanIntent = new Intent(activity, IMScanIntoGroupActivity.class);
            activity.startActivity(scanIntent);
        }else {
            String msg = ResourceUtils.getString(R.string.personal_center_not_camera_permission);
            PermissionUtils.requestPermissions(
                    activity, msg, 108, new String[]{Manifest.permission.CAMERA});
        }
    }

    @OnClick(R.id.btn_im_group_chat)
    public void onClickIMGroupChat(View view) {
        dismiss();
        Intent groupChatIntent = new Intent(activity, IMLaunchGroupChatActivity.class);
        activity.startActivity(groupChatIntent);
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Stretching the window to the full screen size lets the root layout cover the screen,
            // so background taps can reach onClickRootView.
            params.width = ScreenUtil.getScreenWidth();
            params.height = ScreenUtil.getScreenHeight();
            window.setAttributes(params);
        }
    }

    public static class Builder {
        private Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public IMMoreDialog build() {
            IMMoreDialog dialog = new IMMoreDialog(activity);
            // Set before show, so the Activity is in place before any click can arrive.
            dialog.activity = activity;
            dialog.show();
            return dialog;
        }
    }

    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }
}
