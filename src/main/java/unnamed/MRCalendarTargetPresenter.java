/*
 * Drives a calendar screen of MR targets: it loads the month's target list, the dealers and goal
 * board for a chosen day, and saves new goals. loadTodayTarget chains into loadGoalBoard from its
 * onFinish, so for a given day the dealer request ends before the goal board request starts. A
 * successful saveGoal reloads both views for today. Every request is bound to the activity's
 * DESTROY event.
 */
package unnamed;

import android.text.TextUtils;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.MRCalendarTargetEntity;
import com.lansanex.oa.xt.data.entity.MRDealerEntity;
import com.lansanex.oa.xt.data.entity.MRGoalBoardEntity;
import com.lansanex.oa.xt.data.event.MRTodayTargetEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MRCalendarTargetPresenter extends BasePresenterImpl<MRCalendarTargetContract.View2>
        implements MRCalendarTargetContract.Presenter {

    private ApiClientHolder repository;

    @Inject
    public MRCalendarTargetPresenter(ApiClientHolder repository) {
        this.repository = repository;
    }

    @Override
    public void loadCalendarTargets() {

        // The second argument is passed as null.
        repository.getCrmApi().getMonthlyMrGoals(getKey(), null)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MRCalendarTargetEntity>>() {
                    @Override
                    public void onSuccess(List<MRCalendarTargetEntity> list) {
                        view.showCalendarTargets(list);
                    }

                    @Override
                    protected void onFinish() {
                        // keeps the default finish handling from running
                    }
                });
    }

    @Override
    public void loadTodayTarget(final String subscription) {

        // When CommonUtils.isOnOrAfterDay(today, subscription) is false, no request is made; the
        // view is reset to its empty state and the method returns.
        if (!CommonUtils.isOnOrAfterDay(CommonUtils.today(), subscription)) {

            view.hideMarketLayouts();
            view.hideTargetLayouts();
            view.showPassEmpty();
            // An empty MRGoalBoardEntity is passed rather than null, with false as the second
            // argument.
            view.showMonthGoal(new MRGoalBoardEntity(), false);

            return;
        }

        // The dealers for the chosen day are requested as page 1 with 5 records.
        repository.getCrmApi().getMrDealerList(getKey(), 1, 5, subscription)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MRDealerEntity>>() {
                    @Override
                    protected void onStart() {
                        view.hideMarketLayouts();
                    }

                    @Override
                    public void onSuccess(List<MRDealerEntity> list) {
                        // An empty result shows the pass-empty state instead of the dealer list.
                        if (!ListUtils.isEmpty(list)) {
                            view.showDealerInfo(list);
                        } else {
                            view.showPassEmpty();
                        }
                    }

                    // The goal board is loaded from onFinish, so it starts only after the dealer
                    // request has ended. Its onStart calls hideTargetLayouts after showDealerInfo has already
                    // run.
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        loadGoalBoard(subscription);
                    }
                });
    }

    @Override
    public void loadGoalBoard(final String subscription) {
        // The day comes first and the key second in this call.
        repository.getCrmApi().getMrGoalBoard(subscription, getKey())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<MRGoalBoardEntity>() {
                    @Override
                    protected void onStart() {
                        view.hideTargetLayouts();
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(MRGoalBoardEntity entity) {
                        // The event is posted only when the day string exactly equals
                        // CommonUtils.today(). It is posted before the null check, so subscribers
                        // can receive an event built from a null entity.
                        if (CommonUtils.today().equals(subscription)) {
                            AppEventBusProvider.getBus().post(new MRTodayTargetEvent(entity));
                        }
                        // A null entity goes to showMonthGoal as null and skips the branch below.
                        if (entity == null) {
                            view.showMonthGoal(null, isPastDate(subscription));
                            return;
                        }
                        // Three displays are checked in order: a non-empty nowTotalVisits shows
                        // the board; otherwise a non-empty remark shows the rest goal; otherwise
                        // the month goal form is shown. For example, an empty nowTotalVisits with
                        // a remark set leads to showRestGoal.
                        if (!TextUtils.isEmpty(entity.nowTotalVisits)) {
                            view.showGoalBoard(entity);
                        } else if (!TextUtils.isEmpty(entity.remark)) {
                            view.showRestGoal(entity);
                        } else {
                            view.showMonthGoal(entity, isPastDate(subscription));
                        }
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void saveGoal(int monthTarget, int targetVisits, int targetJoins, final String remark) {

        Map<String, String> data = new HashMap<>();
        // -1 marks a value the caller did not supply. monthTarget is sent on its own.
        if (monthTarget != -1) {
            data.put("monthTarget", String.valueOf(monthTarget));
        }
        // targetVisits and targetJoins are sent only as a pair, so if either is -1 neither is
        // sent. For example, (10, 5, -1, "") sends only monthTarget=10.
        if (targetVisits != -1 && targetJoins != -1) {
            data.put("targetVisits", String.valueOf(targetVisits));
            data.put("targetJoins", String.valueOf(targetJoins));
        }
        // A null or empty remark is left out.
        if (!TextUtils.isEmpty(remark)) {
            data.put("remark", remark);
        }
        // With nothing to send, no request is made and the view gets no callback.
        if (data.size() == 0) return;
        repository.getCrmApi().addMrGoal(getKey(), data)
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
                    public void onSuccess(String subscription) {

                        // The reload always targets today, whichever day the screen showed. When
                        // its day check passes, loadTodayTarget also ends by calling loadGoalBoard
                        // for today.
                        String today = CommonUtils.today();
                        loadGoalBoard(today);
                        loadTodayTarget(today);

                    }
                });

    }

    /**
     * The selected day is parsed with the pattern yyyy-MM-dd and passed to CommonUtils.isSameDay
     * together with the current time.
     */
    private boolean isPastDate(String selectedDate) {

        Calendar now = Calendar.getInstance();
        Date selected = DateUtils2.parseDate(selectedDate, "yyyy-MM-dd");
        return CommonUtils.isSameDay(now.getTime(), selected);

    }
}
