// Stand-in for the EasyPermissions library: a plain dialog telling the user that permissions were
// denied for good; its positive button opens this app's page in the system settings for a result
// (the request code), the negative one closes it. Only the members the app calls.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private static final String DEFAULT_TITLE = "Permissions Required";
    private static final String DEFAULT_RATIONALE = "This app may not work correctly without the requested permissions."
            + " Open the app settings screen to modify app permissions.";

    private final Activity activity;
    private final Fragment fragment;
    private final Context context;
    private final String title;
    private final String rationale;
    private final String positiveButtonText;
    private final String negativeButtonText;
    private final int requestCode;

    private AppSettingsDialog(Builder builder) {
        this.activity = builder.activity;
        this.fragment = builder.fragment;
        this.context = builder.context;
        this.title = TextUtils.isEmpty(builder.title) ? DEFAULT_TITLE : builder.title;
        this.rationale = TextUtils.isEmpty(builder.rationale) ? DEFAULT_RATIONALE : builder.rationale;
        this.positiveButtonText = TextUtils.isEmpty(builder.positiveButtonText)
                ? context.getString(android.R.string.ok) : builder.positiveButtonText;
        this.negativeButtonText = TextUtils.isEmpty(builder.negativeButtonText)
                ? context.getString(android.R.string.cancel) : builder.negativeButtonText;
        this.requestCode = builder.requestCode > 0 ? builder.requestCode : DEFAULT_SETTINGS_REQ_CODE;
    }

    /**
     * This shows the dialog straight on the context. The library instead shows it from a holder
     * activity. That holder returns a result for the request code even when the negative button is
     * pressed. Here, cancelling reaches no onActivityResult, and only the positive button leads to
     * a result.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettings();
                    }
                })
                .setNegativeButton(negativeButtonText, null)
                .show();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.getPackageName(), null));
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static class Builder {

        private final Activity activity;
        private final Fragment fragment;
        private final Context context;
        private String title;
        private String rationale;
        private String positiveButtonText;
        private String negativeButtonText;
        private int requestCode = -1;

        public Builder(@NonNull Activity activity) {
            this.activity = activity;
            this.fragment = null;
            this.context = activity;
        }

        public Builder(@NonNull Fragment fragment) {
            this.activity = null;
            this.fragment = fragment;
            this.context = fragment.getContext();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(@StringRes int rationale) {
            this.rationale = context.getString(rationale);
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negativeButtonText = text;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
