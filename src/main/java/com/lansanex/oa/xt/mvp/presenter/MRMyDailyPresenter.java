/*
 * Drives a daily-report screen through its MRMyDailyContract.View. Each load method calls one CRM
 * endpoint from the injected ApiClientHolder with getKey(), applies RxSchedulers, binds the
 * request to the view's ActivityEvent.DESTROY through RxLifecycleUtils, then pushes the result
 * into view callbacks. loadDailyCalendar feeds calendar markers. loadMyDaily sorts one day's data
 * with getDateType and shows either the report or an empty message. searchDealer shows the first
 * matching dealer. isRecentDate and toDailyReports are synchronous helpers for the view, and the
 * repository is the only state the presenter holds.
 */
package com.lansanex.oa.xt.mvp.presenter;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.MRDailyCalenderEntity;
import com.lansanex.oa.xt.data.entity.MRDailyReportEntity;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.lansanex.oa.xt.data.entity.MRMyDailyEntity;
import com.lansanex.oa.xt.data.entity.MRToadyGoalEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import unnamed.ApiClientHolder;
import unnamed.ApiException;
import unnamed.BaseHttpObserver;
import unnamed.BasePresenterImpl;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.DateParseUtils;
import unnamed.RxLifecycleUtils;
import unnamed.RxSchedulers;
import unnamed.ResourceUtils;
import unnamed.MRMyDailyContract;

public class MRMyDailyPresenter extends BasePresenterImpl<MRMyDailyContract.View> implements MRMyDailyContract.Presenter {

    /**
     * Source of the CRM API, set once by the injected constructor and read by every load method.
     */
    private ApiClientHolder repository;

    @Inject
    public MRMyDailyPresenter(ApiClientHolder repository) {
        this.repository = repository;
    }

    @Override
    public void loadDailyCalendar() {
        // Requests the month's daily markers, shows loading in onStart, and passes the list to
        // showCalendarSchemes without filtering.
        repository.getCrmApi().getMonthlyMrDailies(getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MRDailyCalenderEntity>>() {

                    @Override
                    public void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(List<MRDailyCalenderEntity> data) {
                        view.showCalendarSchemes(data);
                    }
                });
    }

    /**
     * 指定日期下日报详情的展示类型
     */
    public enum DateType {

        TODAY,              // 今天，尚无跟进记录
        TOADY_AND_FOLLOW,   // 今天，已有跟进记录
        YESTERDAY_FOLLOW,   // 昨天，且有当日目标
        DAILY_PAGE,         // 已有日报跟进记录，直接展示日报
        OTHER,              // 其他日期，没有日报
    }

    /**
     * @param date 获取的日期
     * @param dailyEntity 获取的日报数据
     *
     * @return 该日期对应的展示类型
     */
    private DateType getDateType(String date, MRMyDailyEntity dailyEntity) {

        // This check runs first, so any day whose xmrDaily has a non-empty follow-record list
        // shows the report, even today with nowExistFollowRecord set. A null dailyEntity would
        // throw here.
        boolean isDailyPager = (dailyEntity.xmrDaily != null && !CollectionUtils.isEmpty(dailyEntity.xmrDaily.xmrDailyFollowRecordList));
        if (isDailyPager) {
            return DateType.DAILY_PAGE;
        }

        Calendar calendar = Calendar.getInstance();

        // The date must use the yyyy-MM-dd pattern, the same one isRecentDate uses, and it is
        // compared with the current moment by calendar day.
        Date queryDate = DateParseUtils.parse(date, "yyyy-MM-dd");
        if (CommonUtils.isSameDay(calendar.getTime(), queryDate)) {
            // For today the result rests only on nowExistFollowRecord: false gives TODAY and true
            // gives TOADY_AND_FOLLOW.
            if (!dailyEntity.nowExistFollowRecord) {
                return DateType.TODAY;
            } else {
                return DateType.TOADY_AND_FOLLOW;
            }
        } else {
            Calendar todayCalendar = Calendar.getInstance();
            // Adding -1 to DAY_OF_YEAR rolls across month and year boundaries, so on the first of
            // a month this lands on the last day of the previous month.
            todayCalendar.add(Calendar.DAY_OF_YEAR, -1);
            // Yesterday becomes YESTERDAY_FOLLOW only when toDayGoal is present. For example,
            // yesterday with toDayGoal null, or any day two or more back, falls to OTHER.
            if (CommonUtils.isSameDay(todayCalendar.getTime(), queryDate)
                    && dailyEntity.toDayGoal != null) {
                return DateType.YESTERDAY_FOLLOW;
            } else {
                return DateType.OTHER;
            }
        }
    }

    @Override
    public void loadMyDaily(String date) {
        // The same date string is reused by getDateType after the response, so it must be the
        // yyyy-MM-dd value sent to the API.
        repository.getCrmApi().getDailyMrDaily(getKey(), date)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<MRMyDailyEntity>() {

                    @Override
                    public void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                        // Content is hidden before each request, so a previous day's report is not
                        // left on screen while the new day loads or when it ends in an empty
                        // message.
                        view.hideDailyContent();
                    }

                    @Override
                    public void onSuccess(MRMyDailyEntity myDailyEntity) {
                        // Example: for today with no follow records in xmrDaily and
                        // nowExistFollowRecord false, this maps to TODAY and shows the
                        // mr_daily_empty_follow text.
                        DateType type = getDateType(date, myDailyEntity);

                        // The flag passed to showEmptyMessage is true only for TOADY_AND_FOLLOW and
                        // YESTERDAY_FOLLOW, the two cases with a follow record or a goal. TODAY
                        // and OTHER pass false with different messages.
                        switch (type) {
                            case TODAY:
                                view.showEmptyMessage(false, ResourceUtils.getString(R.string.mr_daily_empty_follow));
                                break;
                            case TOADY_AND_FOLLOW:
                                view.showEmptyMessage(true, ResourceUtils.getString(R.string.mr_daily_empty_today));
                                break;
                            case YESTERDAY_FOLLOW:
                                view.showEmptyMessage(true, ResourceUtils.getString(R.string.mr_daily_empty_another_day));
                                break;
                            case OTHER:
                                view.showEmptyMessage(false, ResourceUtils.getString(R.string.mr_daily_empty_another_day));
                                break;
                            case DAILY_PAGE:
                                view.showDailyReport(myDailyEntity);
                                break;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears the loading indicator shown in onStart.
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void searchDealer(String name) {
        // Looks a dealer up by name, passing the fixed arguments 1 and 5 to getMrDealerList
        // unchanged; only the first element of the result is used.
        repository.getCrmApi().getMrDealerList(getKey(), 1, 5, name)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MRDealerEntity>>() {

                    @Override
                    public void onStart() {
                        // Dealer info is hidden first, so a search with no match leaves it hidden
                        // instead of showing the previous dealer.
                        view.hideDealerInfo();
                    }

                    @Override
                    public void onSuccess(List<MRDealerEntity> data) {
                        if (!CollectionUtils.isEmpty(data)) {
                            view.showDealerInfo(data.get(0));
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Returns true when the yyyy-MM-dd date is today or yesterday by calendar day. For example,
     * one day before now gives true and two days before gives false. Unlike getDateType, it
     * ignores the day's data.
     */
    public boolean isRecentDate(String date) {
        Calendar todayCalendar = Calendar.getInstance();

        Calendar yesterdayCalendar = Calendar.getInstance();
        yesterdayCalendar.add(Calendar.DAY_OF_YEAR, -1);

        Date queryDate = DateParseUtils.parse(date, "yyyy-MM-dd");
        return CommonUtils.isSameDay(todayCalendar.getTime(), queryDate)
                || CommonUtils.isSameDay(yesterdayCalendar.getTime(), queryDate);
    }

    /**
     * goal数据转成report数据
     */
    public ArrayList<MRDailyReportEntity> toDailyReports(List<MRToadyGoalEntity> goals) {
        ArrayList<MRDailyReportEntity> reports = new ArrayList<>();

        // Builds one new report per goal, in the same order. memberName goes to userName and
        // visitTime goes to signTime, while the other fields keep their names. A null list throws,
        // and an empty list returns an empty list.
        for (MRToadyGoalEntity goal : goals) {
            MRDailyReportEntity report = new MRDailyReportEntity();
            report.xmrCustomerFollowRecordId = goal.xmrCustomerFollowRecordId;
            report.userName = goal.memberName;
            report.mobileNo = goal.mobileNo;
            report.isXmrCustomer = goal.isXmrCustomer;
            report.isBusiness = goal.isBusiness;
            report.visitDuration = goal.visitDuration;
            report.visitType = goal.visitType;
            report.solve = goal.solve;
            report.situation = goal.situation;
            report.signTime = goal.visitTime;
            reports.add(report);
        }
        return reports;
    }
}
