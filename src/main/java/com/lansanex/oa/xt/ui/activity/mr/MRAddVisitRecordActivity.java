/*
 * Shows the day's visit records as a checkable list under a fixed header view and returns the
 * checked ones to the caller. initData reads the previously selected ids and the date from the
 * launching intent, then asks the injected presenter to load reports for that date; a
 * network-error refresh repeats the same load. The incoming selection is exposed through
 * getSelectedRecords, a method of the view contract. The title bar's confirm button gathers the
 * adapter items flagged isChecked and finishes with result code 107.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MRDailyReportEntity;
import com.lansanex.oa.xt.data.entity.MRVisitRecordEntityPage;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.adapter.MRAddVisitRecordAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.DailyReportContract;
import unnamed.DailyReportListPresenter;
import unnamed.ResourceUtils;

public class MRAddVisitRecordActivity
        extends RecyclerViewActivity<MRVisitRecordEntityPage, MRAddVisitRecordAdapter, DailyReportListPresenter>
        implements DailyReportContract.DailyReportListView {

    /**
     * Key used both for the incoming list of record ids (strings) and for the outgoing list of
     * checked entities, so each side must expect a different element type.
     */
    public final static String EXTRA_SELECT_RECORDS = "select_records";
    /**
     * Result code handed to setResult in place of RESULT_OK; the caller has to compare against
     * this value.
     */
    public final static int RESULT_SELECT_RECORDS = 107; // resultCode

    private String selectDate;
    private ArrayList<String> selectedRecords = null;

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.mr_add_visit_record_title))
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collectCheckedRecords();
                    }
                }, ResourceUtils.getString(R.string.main_ok))
                .showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        addTopView((View) ResourceUtils.inflate(R.layout.view_mr_add_visit_top));
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Both values stay null when there is no intent or no extra, and a null date is still
        // passed to loadDailyReports.
        Intent intent = getIntent();
        if (intent != null) {
            selectedRecords = intent.getStringArrayListExtra(EXTRA_SELECT_RECORDS);
            selectDate = intent.getStringExtra("select_date");
        }

        presenter.loadDailyReports(selectDate);
    }

    @Override
    public ArrayList<String> getSelectedRecords() {
        return selectedRecords;
    }

    @Override
    public void onItemChildClicked(View view, int position) {
    }

    @Override
    public void onNetworkErrorRefresh() {
        presenter.loadDailyReports(selectDate);
    }

    /**
     * 收集所有选中的拜访记录
     */
    private void collectCheckedRecords() {
        // Keeps the adapter's order; with nothing checked, an empty list is still returned under
        // the same result code.
        ArrayList<MRDailyReportEntity> selectedItems = new ArrayList<>();
        List<MRDailyReportEntity> allItems = adapter.getData();
        for (MRDailyReportEntity item : allItems) {
            if (item.isChecked) {
                selectedItems.add(item);
            }
        }

        // The list goes in as a Serializable extra, so its entity type must be serializable for
        // the intent to be delivered.
        setResult(RESULT_SELECT_RECORDS, new Intent().putExtra(EXTRA_SELECT_RECORDS, selectedItems));
        finish();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.app_bg_color_2;
    }
}
