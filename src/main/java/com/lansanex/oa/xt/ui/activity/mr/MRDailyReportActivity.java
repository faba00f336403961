/*
 * Builds and submits one day's report as an editable list of visit records. Intent extras fix the
 * date, the report id, any preloaded records and the mode, and the mode decides the title button
 * label, whether the add-record footer and delete controls appear, and where the user goes after
 * submitting. The presenter loads the dealer header for the date. New records come back from
 * MRAddVisitRecordActivity and are merged into the current list. The title button sends the
 * adapter's rows as JSON through the presenter, and onReportSubmitted then finishes the screen.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MRDailyReportEntity;
import com.lansanex.oa.xt.data.entity.MRDailyReportEntityPage;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.lansanex.oa.xt.data.event.MRDailyReportEvent;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.adapter.MRDailyReportAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.ArrayList;

import unnamed.ActivityComponentImpl;
import unnamed.DailyReportEditContract;
import unnamed.DailyReportPresenter;
import unnamed.CommonUtils;
import unnamed.AppEventBusProvider;
import unnamed.ListUtils;
import unnamed.JsonUtils;
import unnamed.ResourceUtils;

public class MRDailyReportActivity extends RecyclerViewActivity<MRDailyReportEntityPage, MRDailyReportAdapter, DailyReportPresenter> implements DailyReportEditContract.DailyReportView {

    public static final int REQUEST_CODE_EDIT_VISIT = 108;

    public final static String EXTRA_DAILY_REPORT_EDIT = "daily_report_edit";
    public final static String EXTRA_SELECT_DATE = "select_date";
    public final static String EXTRA_REPORT_ID = "report_id";
    public final static String EXTRA_REPORT_DATA = "report_data";

    private String selectDate;
    private String reportId;
    private ArrayList<MRDailyReportEntity> reportData;
    /**
     * True when the screen opens an existing report for editing, false when it publishes a new
     * one. It is set once in onCreate and read by the title button, the footer, bindPage and
     * onReportSubmitted.
     */
    private boolean isEdit;

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle(ResourceUtils.getString(R.string.mr_daily_report_title))
                .setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears focus from the list first, so any in-list field still being
                        // edited gives up focus before adapter.getData() is read and serialized.
                        recyclerView.clearFocus();
                        // In edit mode the date argument is an empty string, and the report is
                        // sent by reportId plus the JSON of the current rows. In publish mode
                        // selectDate is sent as well.
                        presenter.uploadReport(reportId,
                                isEdit ? "":selectDate,
                                JsonUtils.toJson(adapter.getData()));
                    }
                }, ResourceUtils.getString(isEdit ? R.string.main_save : R.string.mr_daily_report_publish))
                .showBackIcon(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before super.onCreate so the flag already holds its value when the base class runs
        // its setup. getTitleBarView and onAdapterAttached both branch on it.
        isEdit = intent.getBooleanExtra(EXTRA_DAILY_REPORT_EDIT, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.view_mr_daily_report_empty;
    }

    @Override
    public void initContentView() {
        super.initContentView();
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            selectDate = intent.getStringExtra(EXTRA_SELECT_DATE);
            reportId = intent.getStringExtra(EXTRA_REPORT_ID);
            // Unchecked cast of the serialized extra. It stays null when the extra is absent and
            // is only exposed through getReportData.
            reportData = (ArrayList<MRDailyReportEntity>)intent.getSerializableExtra(EXTRA_REPORT_DATA);
        }
        // The dealer header is requested here. The list itself is not fetched, since
        // onStartLoading is empty and refresh and load-more are disabled.
        presenter.loadDealer(selectDate);
        super.initData(savedInstanceState);
    }

    // No initial list loading here
    @Override
    public void onStartLoading() {

    }

    @Override
    public void onAdapterAttached(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // Only a new report gets the footer for adding visit records, so an edited report cannot
        // gain rows from this screen.
        if (!isEdit) {
            View footerView = ResourceUtils.inflate(R.layout.view_mr_daily_report_footer);
            footerView.findViewById(R.id.ll_mr_add_visit_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickAddVisitRecord(v);
                }
            });
            addFooterView(footerView);
        }
    }

    @Override
    public void onItemChildClicked(View v, int position) {
        super.onItemChildClicked(v, position);
        switch (v.getId()) {
            case R.id.ll_delete_record:
                // Removes the row from the adapter only. The change reaches the server when the
                // title button serializes adapter.getData().
                adapter.remove(position);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    public void onClickAddVisitRecord(View clickView) {
        recyclerView.clearFocus();
        // Collects the ids of the rows already in the list, as strings, so the picker screen
        // receives them under "select_records".
        ArrayList<String> existingIds = new ArrayList<>();
        if (adapter != null) {
            for (MRDailyReportEntity entity : adapter.getData()) {
                existingIds.add(String.valueOf(entity.xmrCustomerFollowRecordId));
            }
        }
        Intent intent = new Intent(this, MRAddVisitRecordActivity.class);
        intent.putStringArrayListExtra("select_records", existingIds);
        intent.putExtra(EXTRA_SELECT_DATE, selectDate);
        // Request code 107 is the value onActivityResult matches to merge the returned records.
        startActivityForResult(intent, 107);
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl
                .builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onDealerLoaded(MRDealerEntity entity) {
        // Inflates a fresh header from the dealer entity and adds it above the list. Missing text
        // fields show as empty through setTextOrEmpty.
        View topView = ResourceUtils.inflate(R.layout.view_mr_daily_report_top);
        setTextOrEmpty((TextView)topView.findViewById(R.id.tv_market_name), entity.memberName);
        setTextOrEmpty((TextView)topView.findViewById(R.id.tv_market_mobile), entity.mobileNo);
        setTextOrEmpty((TextView)topView.findViewById(R.id.tv_market_address), entity.getWholeAddress());
        setTextOrEmpty((TextView)topView.findViewById(R.id.tv_plan_arrive_time), CommonUtils.formatDate(entity.planArrivalTime,"yyyy-MM-dd"));
        setTextOrEmpty((TextView)topView.findViewById(R.id.tv_plan_leave_time), CommonUtils.formatDate(entity.planLeaveTime,"yyyy-MM-dd"));
        setTextOrEmpty((TextView)topView.findViewById(R.id.tv_market_go_time), CommonUtils.formatDate(entity.departureTime,"yyyy-MM-dd HH:mm"));
        setTextOrEmpty((TextView)topView.findViewById(R.id.tv_market_arrive_time), CommonUtils.formatDate(entity.arrivalTime,"yyyy-MM-dd HH:mm"));
        setTextOrEmpty((TextView)topView.findViewById(R.id.tv_market_leave_time), CommonUtils.formatDateTime(entity.leaveTime));
        setTextOrEmpty((TextView)topView.findViewById(R.id.tv_market_road_time), CommonUtils.formatDateTime(entity.wayDayNum));
        // The stay-day count is concatenated with a fixed unit suffix. It is never passed through
        // setTextOrEmpty's empty check, because the concatenation always yields a non-empty
        // string.
        setTextOrEmpty((TextView)topView.findViewById(R.id.tv_market_stay_days), entity.realDayNum+"天");
        addTopView(topView);
    }

    @Override
    public void onReportSubmitted(String date) {
        // Posts MRDailyReportEvent so any subscriber can reload, then closes this screen.
        AppEventBusProvider.getBus().post(new MRDailyReportEvent());
        finish();
        // Only a newly published report goes on to MRGoShareDailyActivity, carrying the date
        // returned by the presenter. The activity can still be started here because finish only
        // schedules the close.
        if (!isEdit) {
            Intent intent = new Intent(this, MRGoShareDailyActivity.class);
            intent.putExtra(EXTRA_SELECT_DATE, date);
            startActivity(intent);
        }
    }

    @Override
    public String getSelectDate() {
        return selectDate;
    }

    @Override
    public ArrayList<MRDailyReportEntity> getReportData() {
        return reportData;
    }

    public void setTextOrEmpty(TextView textView, String value) {
        // Null and empty values both render as an empty string, so a missing field never shows
        // literal text.
        textView.setText(TextUtils.isEmpty(value)?"":value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107 && data != null) {
            ArrayList<MRDailyReportEntity> addedRecords = (ArrayList<MRDailyReportEntity>) data.getSerializableExtra("select_records");
            // A null or empty result becomes an empty list, so mergeReports always gets a non-null
            // list to combine with the current rows.
            if (ListUtils.isEmpty(addedRecords)) {
                addedRecords = new ArrayList<>();
            }
            // Reuses the current page object, replaces its datas with the merged list and
            // re-renders it through showItem.
            MRDailyReportEntityPage newPage = getPage();
            newPage.datas = presenter.mergeReports(adapter.getData(), addedRecords);
            showItem(newPage);
        }
    }

    @Override
    protected void bindPage(MRDailyReportEntityPage mrDailyReportEntityPage) {
        super.bindPage(mrDailyReportEntityPage);
        if (adapter != null) {
            ((MRDailyReportAdapter)adapter).setDeleteHidden(isEdit);
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.app_bg_color_2;
    }

}
