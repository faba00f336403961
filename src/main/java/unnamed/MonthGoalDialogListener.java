package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.dialog.MRSettingDialog;

public abstract class MonthGoalDialogListener implements MRSettingDialog.SettingListener {

    @Override
    public void onContentInflated(View contentView) {

    }

    @Override
    public void onConfirm(View contentView) {
        EditText etMonthGoal = contentView.findViewById(R.id.et_month_goal);
        String monthGoalStr = etMonthGoal.getText().toString();
        // Empty text shows a hint and skips the callback; any other text goes to parseInt, and text
        // that is not an integer within int range shows the same hint and skips the callback.
        if (TextUtils.isEmpty(monthGoalStr)) {
            ToastUtils.showMessage(R.string.mr_month_goal_empty_hint);
            return;
        }

        int monthGoal;
        try {
            monthGoal = Integer.parseInt(monthGoalStr);
        } catch (NumberFormatException e) {
            ToastUtils.showMessage(R.string.mr_month_goal_empty_hint);
            return;
        }
        onConfirmMonthGoal(monthGoal);
    }

    @Override
    public void onCancel() {

    }

    protected abstract void onConfirmMonthGoal(int monthGoal);
}
