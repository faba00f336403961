/*
 * Loads the daily goal for one day from the CRM API, chooses which view state to show, and deletes
 * customers from an order. When the reply has a nonzero xtOrderId, the details are shown together
 * with a flag telling whether the day lies before today. Otherwise one of three empty states is
 * picked from the date alone. Calendar targets are shown whenever data is not null. Dates arrive
 * as yyyy-MM-dd strings. deleteMessages sends the ids as one comma-separated string and returns
 * the same list to the view on success.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class EverydayTargetPresenter2 extends BasePresenterImpl<EverydayTarget.ContractView> implements EverydayTarget.ContractPresenter {
    private ApiClientHolder dataManager;

    @Inject
    public EverydayTargetPresenter2(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void loadTargetDetails(final String date) {
        dataManager.getCrmApi().getDayGoal(getKey(), date)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<EverydayTargetDetailsEntity>() {

                    @Override
                    protected void onStart() {
                        // hideEmptyLayouts runs before loading so content from a previously shown day
                        // does not stay on screen.
                        view.hideEmptyLayouts();
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(EverydayTargetDetailsEntity data) {
                        // The order check wins; the date-based empty pages are used only when no
                        // order exists.
                        if (isXtOrderPlaced(data)) {
                            view.showTargetDetails(data, isDateInPast(date));
                        } else {
                            // Today and tomorrow are tested before the past, so with today as day
                            // D: D+1 shows showCurEmpty, D-1 shows showPassEmpty, and D+2 shows
                            // showFutureEmpty.
                            if (isDateTodayOrTomorrow(date)) {
                                view.showCurEmpty();
                            } else if (isDateInPast(date)) {
                                view.showPassEmpty();
                            } else {
                                view.showFutureEmpty();
                            }
                        }
                        // Calendar targets are shown even when an empty page was chosen; only a
                        // null reply skips them.
                        if (data != null) {
                            view.showCalendarTargets(data.calendarTarget);
                        }
                    }
                });
    }

    private boolean isXtOrderPlaced(EverydayTargetDetailsEntity details) {
        // An xtOrderId of 0 counts as no order, as does a null reply.
        return details != null && details.xtOrderId != 0;
    }

    /**
     * 是否是今天或者明天
     */
    private boolean isDateTodayOrTomorrow(String date) {
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add carries the day over month and year ends, so tomorrow is correct on the
        // last day of a year.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);

        Date d = DateUtils2.parse(date, "yyyy-MM-dd");
        // The parsed date is compared against the current moment and against the same moment one
        // day ahead.
        return CommonUtils.isSameDay(today.getTime(), d) || CommonUtils.isSameDay(tomorrow.getTime(), d);
    }

    /**
     * 是否是以前
     */
    private boolean isDateInPast(String date) {
        Calendar today = Calendar.getInstance();
        // Today is cut to midnight because a yyyy-MM-dd date also parses to midnight: today's own
        // date is then equal rather than earlier, so after returns false, while yesterday's date
        // returns true.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        Calendar d = Calendar.getInstance();
        d.setTime(DateUtils2.parse(date, "yyyy-MM-dd"));

        return today.after(d);
    }

    @Override
    public void deleteMessages(long orderId, final List<Long> messageIds) {
        // Each id is appended with a trailing comma and the last comma is removed, so [1, 2, 3]
        // becomes "1,2,3"; messageIds must not be empty, or deleteCharAt(-1) throws.
        StringBuffer buffer = new StringBuffer();
        for (Long id : messageIds) {
            buffer.append(id);
            buffer.append(",");
        }
        buffer.deleteCharAt(buffer.length() - 1);

        dataManager.getCrmApi().deleteOrderCustomers(getKey(), orderId, buffer.toString())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The server's reply string is ignored; the view receives the same id list
                        // that was sent so it can drop exactly those entries.
                        view.onCustomersDeleted(messageIds);
                    }
                });
    }
}
