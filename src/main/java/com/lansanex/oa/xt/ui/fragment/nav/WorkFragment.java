/*
 * Work tab page that offers entry buttons to feature screens; five of the seven are gated by a
 * privilege check that either starts the activity or shows a warning toast. On setup it sizes a
 * placeholder view to the status bar height, and on every page resume it sets a white status bar
 * with dark font. Training and accessories tools both open WebViewActivity, passing a title and
 * URL through the key_title and key_url extras. The click methods are called through
 * WorkFragment_ViewBinding.
 */
package com.lansanex.oa.xt.ui.fragment.nav;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.MRManagerActivity;
import com.lansanex.oa.xt.ui.activity.global.WebViewActivity;
import com.lansanex.oa.xt.ui.activity.global.XTManagerActivity;
import com.lansanex.oa.xt.ui.activity.live.LiveBroadcastListActivity;
import com.lansanex.oa.xt.ui.activity.meeting.MeetingListActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTMyDealerActivity;
import com.lansanex.oa.xt.utils.global.BarUtils;

import unnamed.AppConstants;
import unnamed.BaseFragment;
import unnamed.PrivilegeChecker;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.StatusBarTinter;

public class WorkFragment extends BaseFragment {
    private View statusBarView;

    @Override
    public void initContent() {
        super.initContent();
        // afterInit reads this view, so initContent must run before it.
        statusBarView = findView(R.id.view_status_bar);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Size the placeholder view to the height of the system status bar
        LinearLayout.LayoutParams statusBarLayoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        statusBarLayoutParams.height = BarUtils.getStatusBarHeight((Context) activity);
        // Setting the params back is what applies the new height.
        statusBarView.setLayoutParams(statusBarLayoutParams);
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Applied on every resume, so the white bar with dark font is set again whenever this page
        // returns.
        StatusBarTinter.with(activity).setDarkFont(true, 0.5f)
                .setStatusBarColor(R.color.white).apply();
    }

    @OnClick(R.id.btn_xt_manager)
    public void onClickXTManager(View v) {
        // Without the privilege only a warning toast appears and no screen opens; the same pattern
        // repeats for the other gated buttons.
        if (PrivilegeChecker.getInstance().hasPriv50101())
            startActivity(new Intent(activity, XTManagerActivity.class));
        else
            ToastUtils.showWarning(R.string.main_no_has_xt_manager_look_over_right_hint);
    }

    @OnClick(R.id.btn_meeting_manager)
    public void onClickMeetingManager(View v) {
        if (PrivilegeChecker.getInstance().hasPriv50201()) {
            startActivity(new Intent(activity, MeetingListActivity.class));
        } else {
            ToastUtils.showWarning(R.string.main_no_has_meeting_look_over_right_hint);
        }
    }

    @OnClick(R.id.btn_mr_manager)
    public void onClickMRManager(View view) {
        if (PrivilegeChecker.getInstance().hasPriv50300()) {
            startActivity(new Intent(activity, MRManagerActivity.class));
        } else {
            ToastUtils.showWarning(R.string.main_no_has_mr_look_over_right_hint);
        }
    }

    @OnClick(R.id.btn_training)
    public void onClickTraining(View view) {
        // No privilege check here; the page's URL comes from AppConstants.trainingH5Url.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("key_title", ResourceUtils.getString(R.string.home_training));
        intent.putExtra("key_url", AppConstants.trainingH5Url);
        startActivity(intent);
    }

    @OnClick(R.id.btn_mt_manager)
    public void onClickMTManager(View view) {
        if (PrivilegeChecker.getInstance().hasPriv50701()) {
            startActivity(new Intent(activity, MTMyDealerActivity.class));
        } else {
            ToastUtils.showWarning(R.string.main_no_has_mt_manager_look_over_right_hint);
        }
    }

    @OnClick(R.id.btn_accessories_tools)
    public void onClickAccessoriesTools(View view) {
        if (PrivilegeChecker.getInstance().hasPriv50900()) {
            // Uses the same two extras as training, but with a fixed URL.
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("key_title", ResourceUtils.getString(R.string.home_accessories_tools));
            intent.putExtra("key_url", "http://crm.example/accessies/");
            startActivity(intent);
        } else {
            ToastUtils.showWarning(R.string.main_no_has_access_tools_look_over_right_hint);
        }
    }

    @OnClick(R.id.btn_live_broadcast)
    public void onClickLiveBroadcast(View view) {
        // Opens without any privilege check.
        startActivity(new Intent(activity, LiveBroadcastListActivity.class));
    }

    @Override
    public int getLayoutId() {
        // The layout must put view_status_bar inside a LinearLayout and provide all seven button
        // ids bound by WorkFragment_ViewBinding.
        return R.layout.fragment_work;
    }
}
