package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.OfflineManagerVisitEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import javax.inject.Inject;

public class OfflineManagerVisitPresenter extends BasePresenter<OfflineManagerVisitContract.View2> implements OfflineManagerVisitContract.Presenter {
	private ApiProvider repository;
	
	@Inject
	public OfflineManagerVisitPresenter(ApiProvider repository) {
		this.repository = repository;
	}
	
	/**
	 * Passes the ids, the manual JSON and the file through to the API exactly as given.
	 */
	@Override
	public void submitVisit(String dealerIds, String msIds, String manualJson, String filePath, UploadBody file) {
		repository.getCrmApi().submitOfflineVisit(getKey(), dealerIds, msIds, manualJson, filePath, file)
				.compose(RxSchedulers.applySchedulers())
				.compose(LifecycleTransformers.bindActivityLifecycle(view, ActivityEvent.DESTROY))
				.subscribe(new SimpleObserver<OfflineManagerVisitEntity>() {

					@Override
					protected void onStart() {
						view.showLoading(ResourceUtils.getString(R.string.main_loading));
					}

					@Override
					public void onSuccess(OfflineManagerVisitEntity visitEntity) {
						view.showVisits(visitEntity);
					}

					// hideLoading is called only here, on failure. After showVisits, hiding the
					// indicator is up to the view.
					@Override
					public void onFailure(ApiException exception) {
						super.onFailure(exception);
						view.hideLoading();
					}
				});
	}
}
