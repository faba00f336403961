/*
 * Checks the two goal fields of a daily-goal dialog and passes both as ints to onConfirmGoals.
 * Nothing is set up when the content is inflated. Cancelling calls the subclass's no-argument
 * onConfirm hook.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.dialog.MRSettingDialog;

public abstract class TodayGoalDialogListener implements MRSettingDialog.SettingListener {

    @Override
    public void onContentInflated(View contentView) {

    }

    @Override
    public void onConfirm(View contentView) {
        EditText etVisitCount = contentView.findViewById(R.id.et_today_visit_goal);
        EditText etDealCount = contentView.findViewById(R.id.et_today_deal_goal);

        String visitCount = etVisitCount.getText().toString();
        String dealCount = etDealCount.getText().toString();
        // Both goals are required, each an integer within int range; otherwise a hint is shown and
        // onConfirmGoals is not called.
        if (TextUtils.isEmpty(visitCount) || TextUtils.isEmpty(dealCount)) {
            ToastUtils.showMessage(R.string.mr_today_goal_empty_hint);
            return;
        }

        int visitGoals;
        int dealGoals;
        // Both values are parsed in one try, so a failure in either field rejects the pair. For
        // example, "5" and "abc" show the hint, and no goal is passed on.
        try {
            visitGoals = Integer.parseInt(visitCount);
            dealGoals = Integer.parseInt(dealCount);
        } catch (NumberFormatException e) {
            ToastUtils.showMessage(R.string.mr_today_goal_empty_hint);
            return;
        }
        onConfirmGoals(visitGoals, dealGoals);
    }

    @Override
    public void onCancel() {
        // Cancelling is handed to the subclass's no-argument onConfirm hook, which is separate
        // from onConfirm(View).
        onConfirm();
    }

    protected abstract void onConfirm();

    protected abstract void onConfirmGoals(int todayVisitGoals, int todayDealGoals);
}
