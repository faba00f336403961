/*
 * Personal earnings screen showing totals and a refreshable, paged list for one day, week or
 * month, chosen with a segment tab. The tab listener, the previous and next buttons and the
 * day-mode date picker all rewrite the shared startDate and endDate fields. Each then updates the
 * caption and the next-button state and calls presenter.loadFirstPage(). getEarningsTitle and
 * getEarningsDate expose that period as start and end timestamp strings for the View2 contract.
 * showEarnings then fills the totals and the list header.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MyEarningsEntity;
import com.lansanex.oa.xt.data.entity.MyEarningsEntityPage;
import com.lansanex.oa.xt.ui.activity.earnings.EarningsDetailActivity;
import com.lansanex.oa.xt.ui.adapter.MyEarningsAdapter;
import com.lansanex.oa.xt.utils.common.PickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 个人收益界面
 */
public class MyEarningsFragment extends BaseRecyclerFragment<MyEarningsEntityPage, MyEarningsAdapter, EarningsListPresenter> implements MyEarningsContract.View2 {
    /**
     * These suffixes are appended to the formatted dates, so a period runs from the first second
     * of its start day to the last second of its end day.
     */
    private static final String HOUR_MIN_SUFFIX = "00:00:00";
    private static final String HOUR_MAX_SUFFIX = "23:59:59";
    private TextView totalText;
    private TextView currentTotalText;
    private View prevDateView;
    private TextView prevDateText;
    private View nextDateView;
    private TextView nextDateText;
    private View currentTimeLayout;
    private TextView currentTimeText;
    private ImageView currentTimeArrow;
    private SegmentTabLayout tabLayout;
    private View listTitleLayout;
    private View listTitleLine;

    /**
     * These are the current period bounds shared by every navigation path. They stay null until
     * afterInit, and in day mode both hold the same day.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Each mode equals its tab index + 1: tab 0 "月" is MODE_MONTH and tab 2 "日" is MODE_DAY, which
     * is why afterInit selects tab MODE_DAY - 1.
     */
    private final int MODE_MONTH = 1;
    private final int MODE_WEEK = 2;
    private final int MODE_DAY = 3;
    private int timeMode = MODE_DAY;
    private final String[] tabTitles = {"月", "周", "日"};
    @Override
    protected void initComponent() {
        DaggerFragmentComponent.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate())
                .build()
                .inject(this);
    }



    @Override
    protected void initContent() {
        super.initContent();
        totalText = (TextView) findView(R.id.tv_earn_total);
        currentTotalText = (TextView) findView(R.id.tv_earn_current_total);
        prevDateView = findView(R.id.ll_date_pre);
        prevDateText = (TextView) findView(R.id.tv_date_pre);
        nextDateView = findView(R.id.ll_date_next);
        nextDateText = (TextView) findView(R.id.tv_date_next);
        currentTimeLayout = findView(R.id.ll_current_time);
        currentTimeText = (TextView) findView(R.id.tv_cur_time);
        currentTimeArrow = (ImageView) findView(R.id.iv_cur_time_arr);
        tabLayout = (SegmentTabLayout) findView(R.id.segment_tab_layout);
        listTitleLayout = findView(R.id.ll_earn_list_title);
        listTitleLine = findView(R.id.view_earn_list_title_line);
        // Binds the inherited recyclerView field to this layout's list.
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The screen starts in day mode on today, so previous is active while next stays disabled
        // until the period has been moved back.
        prevDateView.setSelected(true);
        nextDateView.setSelected(false);
        nextDateView.setEnabled(false);
        startDate = DateUtils2.now();
        endDate = DateUtils2.now();

        currentTimeText.setText(DateUtils2.formatNow("MM月dd日"));
        tabLayout.setTabData(tabTitles);
        tabLayout.setCurrentTab(MODE_DAY - 1);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // position is the index into tabTitles. Any other value keeps the old timeMode,
                // but the range is still reset and reloaded.
                switch (position) {
                    case 0:
                        timeMode = MODE_MONTH;
                        break;
                    case 1:
                        timeMode = MODE_WEEK;
                        break;
                    case 2:
                        timeMode = MODE_DAY;
                        break;
                }
                // The period is reset before the next button is evaluated, because
                // updateNextButtonState reads the new endDate.
                updateDateRange();
                updateNextButtonState();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        prevDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves both bounds back one unit of the current mode, each bound through its own
                // DateUtils2 helper. Week mode shows both ends, for example "MM月dd日-MM月dd日".
                switch (timeMode){
                    case MODE_MONTH:
                        startDate = DateUtils2.prevMonthStart(startDate);
                        endDate = DateUtils2.prevMonthEnd(endDate);
                        currentTimeText.setText(DateUtils2.format(startDate, "MM月"));
                        break;
                    case MODE_WEEK:
                        startDate = DateUtils2.prevWeekStart(startDate);
                        endDate = DateUtils2.prevWeekEnd(endDate);
                        currentTimeText.setText(DateUtils2.format(startDate, "MM月dd日") + "-" + DateUtils2.format(endDate, "MM月dd日"));
                        break;
                    case MODE_DAY:
                        startDate = DateUtils2.prevDay(startDate);
                        endDate = DateUtils2.prevDay(endDate);
                        currentTimeText.setText(DateUtils2.format(startDate, "MM月dd日"));
                        break;
                }
                // The next button is recomputed before loading, since moving back can make a later
                // period reachable again.
                updateNextButtonState();
                presenter.loadFirstPage();
            }
        });
        nextDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Mirrors the previous handler. A disabled view gets no clicks, so this runs only
                // while updateNextButtonState has enabled it.
                switch (timeMode){
                    case MODE_MONTH:
                        startDate = DateUtils2.nextMonthStart(startDate);
                        endDate = DateUtils2.nextMonthEnd(endDate);
                        currentTimeText.setText(DateUtils2.format(startDate, "MM月"));
                        break;
                    case MODE_WEEK:
                        startDate = DateUtils2.nextWeekStart(startDate);
                        endDate = DateUtils2.nextWeekEnd(endDate);
                        currentTimeText.setText(DateUtils2.format(startDate, "MM月dd日") + "-" + DateUtils2.format(endDate, "MM月dd日"));
                        break;
                    case MODE_DAY:
                        startDate = DateUtils2.nextDay(startDate);
                        endDate = DateUtils2.nextDay(endDate);
                        currentTimeText.setText(DateUtils2.format(startDate, "MM月dd日"));
                        break;
                }
                updateNextButtonState();
                presenter.loadFirstPage();
            }
        });

        currentTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker works only in day mode. In week and month mode the tap is ignored,
                // matching the arrow that updateDateRange hides.
                if (timeMode != MODE_DAY) return;

                Calendar minDate = Calendar.getInstance();
                // Calendar months are zero-based, so month 0 here is January.
                minDate.set(2000, 0, 1);

                // the current day is both the preselected and the latest selectable date
                final Calendar selectedDate = Calendar.getInstance();

                PickerView pickerView = new PickerView(getActivity());
                pickerView.show(v, selectedDate, minDate, selectedDate, new boolean[]{true, true, true, false, false, false}, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A picked day sets both bounds to the same Date, keeping the day-mode
                        // rule. The 00:00:00 and 23:59:59 suffixes then widen the query to the
                        // whole day.
                        startDate = date;
                        endDate = date;
                        String time = DateUtils2.format(date, "MM月dd日");
                        currentTimeText.setText(time);
                        updateNextButtonState();
                        presenter.loadFirstPage();
                    }
                });
                KeyboardUtils.hideKeyboard(v);
            }
        });
    }

    @Override
    public String getEarningsTitle() {
        // Returns the start as "yyyy-MM-dd 00:00:00". It falls back to today while startDate is
        // null, which is before afterInit has run.
        return (startDate == null ? DateUtils2.format(DateUtils2.now(), "yyyy-MM-dd") :
                DateUtils2.format(startDate, "yyyy-MM-dd")) + " "+
                HOUR_MIN_SUFFIX;
    }

    @Override
    public String getEarningsDate() {
        // Returns the end as "yyyy-MM-dd 23:59:59", so a day range with equal bounds still covers
        // a full day. It falls back to today while endDate is null.
        return (endDate == null ? DateUtils2.format(DateUtils2.now(), "yyyy-MM-dd") :
                DateUtils2.format(endDate, "yyyy-MM-dd")) + " "+
                HOUR_MAX_SUFFIX;
    }

    @Override
    public void showEarnings(MyEarningsEntity data) {
        // A null result leaves the previously shown totals and list header as they were.
        if (data != null){
            // Both amounts are formatted to two decimals before being put into their string
            // resources.
            totalText.setText(getResources().getString(R.string.home_my_earnings_price, ChineseNumberUtils.formatDecimal(data.total, 2)));
            currentTotalText.setText(getResources().getString(R.string.home_my_earnings_add_price, ChineseNumberUtils.formatDecimal(data.currentTotal, 2)));
            // The list header and its separator line are shown only when this result has income
            // records.
            listTitleLayout.setVisibility(!ListUtils.isEmpty(data.inComeDetails.records) ? View.VISIBLE:View.GONE);
            listTitleLine.setVisibility(!ListUtils.isEmpty(data.inComeDetails.records) ? View.VISIBLE:View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_earnings;
    }

    @Override
    protected int getBackgroundColor() {
        return R.color.white;
    }

    /**
     * Switches to the current month, week or day for the new mode through the DateUtils2 helpers,
     * relabels both buttons and the caption, and reloads the first page. The picker arrow is
     * visible only in day mode.
     */
    private void updateDateRange(){
        currentTimeArrow.setVisibility(timeMode == MODE_DAY ? View.VISIBLE : View.GONE);
        switch (timeMode){
            case MODE_MONTH:
                prevDateText.setText(getResources().getString(R.string.home_my_earnings_last_month));
                nextDateText.setText(getResources().getString(R.string.home_my_earnings_next_month));
                startDate = DateUtils2.currentMonthStart();
                endDate = DateUtils2.currentMonthEnd();
                currentTimeText.setText(DateUtils2.format(startDate, "MM月"));
                break;
            case MODE_WEEK:
                prevDateText.setText(getResources().getString(R.string.home_my_earnings_last_week));
                nextDateText.setText(getResources().getString(R.string.home_my_earnings_next_week));
                startDate = DateUtils2.currentWeekStart();
                endDate = DateUtils2.currentWeekEnd();
                currentTimeText.setText(DateUtils2.format(startDate, "MM月dd日") + "-" + DateUtils2.format(endDate, "MM月dd日"));
                break;
            case MODE_DAY:
                prevDateText.setText(getResources().getString(R.string.home_my_earnings_last_day));
                nextDateText.setText(getResources().getString(R.string.home_my_earnings_next_day));
                startDate = DateUtils2.now();
                endDate = DateUtils2.now();
                currentTimeText.setText(DateUtils2.format(DateUtils2.now(), "MM月dd日"));
                break;
        }
        presenter.loadFirstPage();
    }

    /**
     * Enables next only when the start of the following period, computed from endDate, is not
     * after today. In day mode, an endDate of today makes nextDay tomorrow and disables next,
     * while yesterday enables it. Selected and enabled always get the same value.
     */
    private void updateNextButtonState(){
        switch (timeMode){
            case MODE_MONTH:
                nextDateView.setSelected(DateUtils2.isNotAfterToday(DateUtils2.nextMonthStart(endDate)));
                nextDateView.setEnabled(DateUtils2.isNotAfterToday(DateUtils2.nextMonthStart(endDate)));
                break;
            case MODE_WEEK:
                nextDateView.setSelected(DateUtils2.isNotAfterToday(DateUtils2.nextWeekStart(endDate)));
                nextDateView.setEnabled(DateUtils2.isNotAfterToday(DateUtils2.nextWeekStart(endDate)));
                break;
            case MODE_DAY:
                nextDateView.setSelected(DateUtils2.isNotAfterToday(DateUtils2.nextDay(endDate)));
                nextDateView.setEnabled(DateUtils2.isNotAfterToday(DateUtils2.nextDay(endDate)));
                break;
        }
    }

    @Override
    protected void onItemClick2(final int position) {
        super.onItemClick2(position);
        // Opens the detail screen only for rows with a non-empty earningsId. Other rows get just
        // the base click handling.
        if (!TextUtils.isEmpty(pageData.datas.get(position).earningsId)) {
            EarningsDetailActivity.start(getActivity(), pageData.datas.get(position).earningsId);
        }
    }

    @Override
    public void showEmptyPage() {
        super.showEmptyPage();
        // This tip is shown every time showEmptyPage is reached.
        showToast2(ResourceUtils.getString(R.string.home_my_earnings_empty_tip));
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // On every resume the status bar is made transparent with light (non-dark) font.
        StatusBarTinter.with(activity).setDarkFont(false, 0.0f).setStatusBarColor(R.color.transparent).apply();
    }
}
