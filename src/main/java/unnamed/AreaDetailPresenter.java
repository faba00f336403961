/*
 * Loads one area's details and submits new area data through the CRM API, and both calls drive the
 * same view methods. When a request starts, showError receives the loading text. onFinish calls
 * showEmpty, and so does the failure path after the base handling. A successful detail load goes
 * to showAreaInfo. A successful submit calls onSubmitSuccess and ignores the returned string. Both
 * requests are bound to the activity's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.AreaBaseInfoEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

import javax.inject.Inject;

public class AreaDetailPresenter extends BasePresenterImpl<AreaInfoContract.AreaInfoView>
    implements AreaInfoContract.AreaInfoPresenter {

  private ApiClientHolder dataManager;

  @Inject
  public AreaDetailPresenter(ApiClientHolder dataManager) {
    this.dataManager = dataManager;
  }

  @Override
  public void loadAreaDetail(Long id) {
    // id is a boxed Long and is passed to getAreaInfoDetail without a null check.
    dataManager.getCrmApi().getAreaInfoDetail(getKey(),id)
        .compose(RxSchedulers.applySchedulers())
        .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<AreaBaseInfoEntity>() {

          @Override
          protected void onStart() {
            view.showError(ResourceUtils.getString(R.string.main_loading));
          }

          @Override
          public void onSuccess(AreaBaseInfoEntity data) {
            view.showAreaInfo(data);
          }

          @Override
          protected void onFinish() {
            view.showEmpty();
          }

          @Override
          public void onFailure(ApiException ex) {
            // showEmpty is called after the base failure handling, the same call that onFinish
            // makes.
            super.onFailure(ex);
            view.showEmpty();
          }
        });
  }

  @Override
  public void submitArea(Map<String, Object> params) {
    // params go to addAreaInfo unchanged; the presenter adds no keys and checks nothing.
    dataManager.getCrmApi().addAreaInfo(getKey(),params)
        .compose(RxSchedulers.applySchedulers())
        .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<String>() {
          @Override
          protected void onStart() {
            view.showError(ResourceUtils.getString(R.string.main_loading));
          }

          @Override
          public void onSuccess(String data) {
            view.onSubmitSuccess();
          }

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
