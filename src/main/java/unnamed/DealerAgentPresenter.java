/*
 * Fetches and saves a dealer customer's agent details through the CRM API that ApiClientHolder
 * exposes. Each request runs through RxSchedulers and is bound to the view's activity lifecycle.
 * It brackets the call with a loading text, shown with view.showError and cleared with
 * view.showEmpty. A loaded entity goes to showCustomerDetail, and a save ends in onSaveSuccess.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

import javax.inject.Inject;

/**
 * Loads and updates dealer customer data for the agent edit form, and both requests are disposed
 * when the activity reaches DESTROY.
 */
public class DealerAgentPresenter extends BasePresenterImpl<DealerCustomerContract.View> {

  private ApiClientHolder dataManager;

  @Inject
  public DealerAgentPresenter(ApiClientHolder dataManager) {
    this.dataManager = dataManager;
  }

  /**
   * memberId and memberType go unchanged to getMemberCustomerDetail, together with the presenter's
   * getKey() value.
   */
  public void loadDealerCustomer(Long memberId, int memberType) {
    dataManager.getCrmApi().getMemberCustomerDetail(getKey(), memberId, memberType)
        .compose(RxSchedulers.applySchedulers())
        .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<DealerCustomerEntity>() {
          @Override
          protected void onStart() {
            // The loading message travels through showError; showEmpty in onFinish or onFailure
            // removes it again.
            view.showError(ResourceUtils.getString(R.string.main_loading));
          }

          @Override
          protected void onFinish() {
            // This onFinish calls super before clearing the loading text, which the other
            // callbacks do not do.
            super.onFinish();
            view.showEmpty();
          }

          @Override
          public void onSuccess(DealerCustomerEntity data) {
            view.showCustomerDetail(data);
          }

          @Override
          public void onFailure(ApiException ex) {
            // A failure clears the loading text here as well as in onFinish.
            super.onFailure(ex);
            view.showEmpty();
          }
        });
  }


  /**
   * Uses the same loading bracket as loadDealerCustomer, with the lifecycle bound to DESTROY in
   * the same way.
   */
  public void updateDealerCustomer(Map<String, Object> params) {
    // The params map goes to the server as given, with no checks here.
    dataManager.getCrmApi().saveAgentInfo(getKey(), params)
            .compose(RxSchedulers.applySchedulers())
            .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
            .subscribe(new BaseHttpObserver<String>() {
      @Override
      protected void onStart() {
        view.showError(ResourceUtils.getString(R.string.main_loading));
      }

      @Override
      public void onSuccess(String data) {
        // Success only signals the view, and the returned string is not passed on.
        view.onSaveSuccess();
      }

      // Unlike the load request, this onFinish does not call super, so only the view is reset
      // here.
      @Override
      protected void onFinish() {
        view.showEmpty();
      }

      @Override
      public void onFailure(ApiException ex) {
        super.onFailure(ex);
        view.showEmpty();
      }
    });

  }

}
