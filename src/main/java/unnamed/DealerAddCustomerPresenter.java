/*
 * Runs the CRM calls behind the dealer add-customer screen and reports results to a
 * TodayTargetContract2.View2. Every request uses the same chain: a call from
 * repository.getCrmApi() with getKey(), RxSchedulers threading, a binding to the activity's
 * DESTROY event, and a BaseHttpObserver whose hooks drive the loading indicator. deleteTarget can
 * chain into loadTodayTargets, which then takes over hiding the indicator.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for adding a dealer customer to a meeting: it saves the customer, loads the day's
 * targets and the dealer's meetings.
 */
public class DealerAddCustomerPresenter extends BasePresenterImpl<TodayTargetContract2.View2>
		implements TodayTargetContract2.Presenter {
	/**
	 * Injected holder of the API clients. getCrmApi() is read afresh on each call.
	 */
	private ApiClientHolder repository;

	@Inject
	public DealerAddCustomerPresenter(ApiClientHolder repository) {
		this.repository = repository;
	}

	/**
	 * After a save, the view switches to its empty state. The String result is not used.
	 */
	@Override
	public void saveTarget(Long dealerId, String startTime, String endTime, String remark, String visitWay, Integer targetVisits, Integer targetJoins) {
		repository.getCrmApi().addMeetingGuestAndCustomer(getKey(), dealerId, startTime, endTime, remark, visitWay, targetVisits, targetJoins)
				.compose(RxSchedulers.applySchedulers())
				.compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
				.subscribe(new BaseHttpObserver<String>() {
					@Override
					protected void onStart() {
						// Every request in this class uses the main_loading string resource for
						// its loading text.
						view.showLoading(ResourceUtils.getString(R.string.main_loading));
					}

					@Override
					protected void onFinish() {
						view.hideLoading();
					}

					@Override
					public void onSuccess(String s) {
						view.showEmptyState();
					}
				});
	}

	/**
	 * Fetches the details for targetId. A target with a non-zero mtTargetDayId is reported as
	 * saved; anything else, including null, falls back to loadTodayTargets.
	 */
	@Override
	public void deleteTarget(long targetId) {
		repository.getCrmApi().getMtTargetDay(getKey(), targetId)
				.compose(RxSchedulers.applySchedulers())
				.compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
				.subscribe(new BaseHttpObserver<EverydayTargetDetailsEntity.Target>() {
					// There is no onFinish here. The indicator is hidden on failure, in the
					// success branch, or at the end of loadTodayTargets.
					@Override
					protected void onStart() {
						view.showLoading(ResourceUtils.getString(R.string.main_loading));
					}

					@Override
					public void onFailure(ApiException exception) {
						// The base error handling runs first. Hiding here is needed because
						// nothing else ends this loading on failure.
						super.onFailure(exception);
						view.hideLoading();
					}

					@Override
					public void onSuccess(EverydayTargetDetailsEntity.Target target) {
						// An mtTargetDayId of 0 is treated like a null body: as no saved target.
						if (target != null && target.mtTargetDayId != 0) {
							view.showSaveSuccess();
							view.hideLoading();
						} else {
							// The indicator stays on while the second request runs, and
							// loadTodayTargets hides it on both success and failure.
							loadTodayTargets();
						}
					}
				});
	}

	/**
	 * Ends the loading started by deleteTarget. An empty list shows a toast instead of the
	 * targets.
	 */
	private void loadTodayTargets() {
		// There is no onStart here, so the indicator is not shown a second time; the one
		// deleteTarget already showed is reused.
		repository.getCrmApi().getAllDayGoals(getKey())
				.compose(RxSchedulers.applySchedulers())
				.compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
				.subscribe(new BaseHttpObserver<List<TodayTargetDataEntity>>() {
					@Override
					public void onFailure(ApiException exception) {
						super.onFailure(exception);
						view.hideLoading();
					}

					@Override
					public void onSuccess(List<TodayTargetDataEntity> list) {
						if (ListUtils.isEmpty(list)) {
							ToastUtils.showToast(R.string.dealer_customer_not_find_all_day_goal);
						} else {
							view.showTargets(list);
						}
						// hideLoading runs after either branch, so the indicator ends whether or
						// not targets were found.
						view.hideLoading();
					}
				});
	}

	/**
	 * Fills in the MT target targetId for the meeting apply dealerId, then reports success to the
	 * view.
	 */
	@Override
	public void loadTargets(long targetId, long dealerId) {
		// The response text is ignored; reaching onSuccess is the only signal used.
		repository.getCrmApi().addMtTargetDay(getKey(), targetId, dealerId)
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
						view.showSaveSuccess();
					}
				});
	}

	/**
	 * Fetches meetings for the target with the given status and dealer, and passes the list to the
	 * view.
	 */
	@Override
	public void updateTargetStatus(long targetId, int status, long dealerId) {
		repository.getCrmApi().getMtMeetingList(getKey(), targetId, 1, status, dealerId, 1, 5)
				.compose(RxSchedulers.applySchedulers())
				.compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
				.subscribe(new BaseHttpObserver<List<MTMeetingEntity>>() {
					@Override
					protected void onStart() {
						view.showLoading(ResourceUtils.getString(R.string.main_loading));
					}

					@Override
					protected void onFinish() {
						view.hideLoading();
					}

					@Override
					public void onSuccess(List<MTMeetingEntity> list) {
						// The list goes to the view as returned, with no empty check here, unlike
						// in loadTodayTargets.
						view.showMeetings(list);
					}
				});
	}
}
