/*
 * Drives the dealer customer detail screen for an activity, with every request tied to the
 * activity's DESTROY event. loadDealerCustomerDetail shows the customer or an error page. Before a
 * visit or sign-in, loadTodayTarget checks whether a day target already exists. If one exists, it
 * goes straight to gotoVisitOrSign; if not, loadDayTargets fetches all day goals and shows them in
 * a dialog. submitTodayTarget saves a value and then proceeds. A serviceId of 2 selects the MT
 * endpoints in loadTodayTarget and submitTodayTarget, and any other value selects the XT ones.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.data.event.TodayTargetEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class DealerTargetPresenter extends BasePresenterImpl<DealerCustomerDetailContract
    .DealerCustomerDetailView> implements DealerCustomerDetailContract.DealerCustomerDetailPresenter {

  private ApiClientHolder dataService;

  @Inject
  public DealerTargetPresenter(ApiClientHolder dataService) {
    this.dataService = dataService;
  }

  @Override
  public void loadDealerCustomerDetail(long customerId, long meetingId) {
    dataService.getCrmApi().getCustomerDetail(getKey(), customerId, meetingId)
        .compose(RxSchedulers.applySchedulers())
        .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<DealerCustomerEntity>() {

          @Override
          protected void onStart() {
            view.showProgress();
          }

          @Override
          public void onSuccess(DealerCustomerEntity data) {
            view.showCustomerDetail(data);
            view.showContent();
          }

          @Override
          public void onFailure(ApiException e) {
            super.onFailure(e);
            // Network errors and other API errors lead to different full-page error states.
            if (e.isNetworkError()) {
              view.showNetworkErrorPage();
            } else {
              view.showServiceErrorPage();
            }
          }
        });
  }

  /**
   * dayId is sent only when serviceId is 2, through getMtTargetDay; the other branch asks for the
   * current day goal without it. Both branches feed the same Target observer.
   */
  @Override
  public void loadTodayTarget(int serviceId, long dayId, DealerCustomerEntity customer) {

    (serviceId == 2
        ? dataService.getCrmApi().getMtTargetDay(getKey(), dayId)
        : dataService.getCrmApi().getCurrentDayGoal(getKey()))
        .compose(RxSchedulers.applySchedulers())
        .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<EverydayTargetDetailsEntity.Target>() {
          @Override
          protected void onStart() {
            view.showLoading(ResourceUtils.getString(R.string.main_loading));
          }

          @Override
          public void onFailure(ApiException e) {
            super.onFailure(e);
            view.hideLoading();
          }

          @Override
          public void onSuccess(EverydayTargetDetailsEntity.Target target) {

            // A target counts as existing when its branch's id is non-zero: mtTargetDayId for
            // serviceId 2 and xtTargetDayId otherwise. A null body counts as missing.
            if (serviceId == 2) {
              if (target != null && target.mtTargetDayId != 0) {
                view.gotoVisitOrSign(customer);
                view.hideLoading();
              } else {
                // The loading message stays up here, because loadDayTargets has no onStart and
                // hides the message when its own request ends.
                loadDayTargets(customer);
              }
            } else {
              if (target != null && target.xtTargetDayId != 0) {
                // Before proceeding, only the XT branch posts the day's visit and join counts and
                // targets on the app event bus.
                AppEventBusProvider.getBus().post(new TodayTargetEvent(target.visitsAll, target
                    .joins, target
                    .targetVisits, target.targetJoins));
                view.gotoVisitOrSign(customer);
                view.hideLoading();
              } else {
                loadDayTargets(customer);
              }
            }
          }
        });
  }

  private void loadDayTargets(DealerCustomerEntity customer) {
    dataService.getCrmApi().getAllDayGoals(getKey())
        .compose(RxSchedulers.applySchedulers())
        .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<List<TodayTargetDataEntity>>() {
          @Override
          public void onFailure(ApiException e) {
            super.onFailure(e);
            view.hideLoading();
          }

          @Override
          public void onSuccess(List<TodayTargetDataEntity> data) {
            // An empty result shows a toast instead of the target dialog. In both cases the
            // loading message started by loadTodayTarget is hidden afterwards.
            if (CollectionUtils.isEmpty(data)) {
              ToastUtils.showToast(R.string.dealer_customer_not_find_all_day_goal);
            } else {
              view.showTodayTargetDialog(data, customer);
            }
            view.hideLoading();
          }
        });
  }

  /**
   * serviceId 2 sends mtValue through addMtTargetDay. Other values send xtValue through
   * addTargetDay, together with today's date from the device clock formatted as yyyy-MM-dd. No
   * onFailure override exists here, so errors get only the base handling.
   */
  @Override
  public void submitTodayTarget(int serviceId, long dayId, long xtValue, long mtValue, DealerCustomerEntity customer) {

    (serviceId == 2
        ? dataService.getCrmApi().addMtTargetDay(getKey(), dayId, mtValue)
        : dataService.getCrmApi().addTargetDay(getKey(), dayId, xtValue,
        DateParseUtils.format(new Date(), "yyyy-MM-dd")))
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
          public void onSuccess(String data) {
            ToastUtils.showToast(R.string.dealer_customer_submit_today_target_success);
            view.gotoVisitOrSign(customer);
          }
        });
  }

}
