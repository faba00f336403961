/*
 * A step in the daily report share flow: it keeps the select_date extra it was started with and,
 * on the share-preview click, forwards that same value to MRDailyShareActivity.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.ui.view.TitleBarAdvancedView;

import unnamed.ResourceUtils;

public class MRGoShareDailyActivity extends BaseSimpleActivity {
    private String shareDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_go_share_daily;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Intent intent = getIntent();

        // With no intent or no extra, shareDate stays null and null is what gets forwarded.
        if (intent != null) {
            shareDate = intent.getStringExtra("select_date");
        }
    }

    @Override
    public View getTitleBarView() {
        return TitleBarAdvancedView.create(this)
                .setTitle(ResourceUtils.getString(R.string.mr_daily_report_title))
                .showBackIcon(true);
    }

    public void onClickSharePreview(View view) {
        Intent intent = new Intent(this, MRDailyShareActivity.class);
        intent.putExtra("select_date", shareDate);
        startActivity(intent);
        // Closing after the start means going back from the preview skips this screen.
        finish();
    }

    public void onClickBack(View view) {
        finish();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }
}
