/*
 * Handles a remark dialog with a live character counter and forwards a non-empty remark to the
 * subclass. onContentInflated sets up the counter and keeps it in a field for the text watcher to
 * update, so it must run before any typing. onConfirm reads the same EditText again when the user
 * confirms.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.dialog.MRSettingDialog;

public abstract class RelaxRemarkDialogListener implements MRSettingDialog.SettingListener {

    private TextView remarkCountView;

    @Override
    public void onContentInflated(View contentView) {
        EditText etContent = contentView.findViewById(R.id.et_mr_relax_remark_content);

        remarkCountView = contentView.findViewById(R.id.et_mr_relax_remark_content_num);
        // The counter starts from the length of any text already in the field, using the
        // mr_today_relax_remark_num format string.
        remarkCountView.setText(String.format(ResourceUtils.getString(R.string.mr_today_relax_remark_num), etContent.getText().length()));
        etContent.addTextChangedListener(new SimpleTextWatcher() {

            // keeps the character counter in sync with the remark text
            @Override
            public void afterTextChanged(Editable s) {
                remarkCountView.setText(String.format(ResourceUtils.getString(R.string.mr_today_relax_remark_num), s.length()));
            }
        });
    }

    @Override
    public void onConfirm(View contentView) {
        EditText etContent = contentView.findViewById(R.id.et_mr_relax_remark_content);
        String content = etContent.getText().toString();
        // Only an empty string is rejected. Whitespace-only text passes and is forwarded.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showMessage(R.string.mr_today_relax_remark_empty_hint);
            return;
        }

        onConfirmRemark(content);
    }

    @Override
    public void onCancel() {

    }

    protected abstract void onConfirmRemark(String remark);

}
