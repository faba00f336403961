/*
 * Loads and saves a coach record through the CRM API for a fragment view. Both calls run on the
 * schedulers from RxSchedulers and are tied to the fragment's DESTROY event. Each shows a loading
 * message in onStart, and that message is hidden in onFinish and again in onFailure.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.CoachRecordEntity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Map;

import javax.inject.Inject;

public class CoachRecordPresenter extends BasePresenterImpl<CoachRecordContract.CoachRecordView>
    implements CoachRecordContract.CoachRecordPresenter {

  private ApiClientHolder dataService;

  @Inject
  public CoachRecordPresenter(ApiClientHolder dataService) {
    this.dataService = dataService;
  }

  @Override
  public void loadCoachRecord(Long meetingId, String userId) {
    // The record is looked up by meetingId and userId under the key from getKey(). Neither
    // argument is checked for null here, and the entity is passed to showCoachRecord unchanged.
    dataService.getCrmApi().getCoachRecord(getKey(), meetingId, userId)
        .compose(RxSchedulers.applySchedulers())
        .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
        .subscribe(new BaseHttpObserver<CoachRecordEntity>() {

          @Override
          protected void onStart() {
            view.showLoading(ResourceUtils.getString(R.string.main_loading));
          }

          @Override
          public void onSuccess(CoachRecordEntity data) {
            view.showCoachRecord(data);
          }

          @Override
          protected void onFinish() {
            view.hideLoading();
          }

          @Override
          public void onFailure(ApiException e) {
            // The base error handling runs first, and then the failure path hides the loading
            // message itself.
            super.onFailure(e);
            view.hideLoading();
          }
        });
  }

  @Override
  public void submitCoachRecord(Map<String, Object> params) {
    // params is passed to saveCoachRecord as given. The String in a successful response is not
    // read; only showSubmitSuccess is signalled.
    dataService.getCrmApi().saveCoachRecord(getKey(), params)
        .compose(RxSchedulers.applySchedulers())
        .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
        .subscribe(new BaseHttpObserver<String>() {

          @Override
          protected void onStart() {
            view.showLoading(ResourceUtils.getString(R.string.main_loading));
          }

          @Override
          public void onSuccess(String data) {
            view.showSubmitSuccess();
          }

          @Override
          protected void onFinish() {
            view.hideLoading();
          }

          @Override
          public void onFailure(ApiException e) {
            super.onFailure(e);
            view.hideLoading();
          }
        });
  }
}
