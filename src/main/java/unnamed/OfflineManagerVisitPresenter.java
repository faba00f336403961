/*
 * Submits an offline visit record, with selected dealer and other ids, a JSON string, a file path
 * and a file body, to the CRM API and shows the returned visit entity. A loading indicator starts
 * when the request starts, and the request is bound to the activity's DESTROY event.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.OfflineManagerVisitEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;
import okhttp3.RequestBody;

public class OfflineManagerVisitPresenter extends BasePresenterImpl<OfflineManagerVisitContract.View2> implements OfflineManagerVisitContract.Presenter {
	private ApiClientHolder repository;
	
	@Inject
	public OfflineManagerVisitPresenter(ApiClientHolder repository) {
		this.repository = repository;
	}
	
	@Override
	public void submitVisit(String dealerIds, String msIds, String manualJson, String filePath, RequestBody file) {
		// All five values go to addMrCustomerFollowRecord unchanged, with the presenter's key
		// first.
		repository.getCrmApi().addMrCustomerFollowRecord(getKey(), dealerIds, msIds, manualJson, filePath, file)
				.compose(RxSchedulers.applySchedulers())
				.compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
				.subscribe(new BaseHttpObserver<OfflineManagerVisitEntity>() {

					@Override
					protected void onStart() {
						view.showLoading(ResourceUtils.getString(R.string.main_loading));
					}

					@Override
					public void onSuccess(OfflineManagerVisitEntity visitEntity) {
						view.showVisits(visitEntity);
					}

					@Override
					public void onFailure(ApiException exception) {
						// The base failure handling runs first. There is no onFinish override
						// here, so this failure path holds the only explicit hideLoading in this
						// class.
						super.onFailure(exception);
						view.hideLoading();
					}
				});
	}
}
