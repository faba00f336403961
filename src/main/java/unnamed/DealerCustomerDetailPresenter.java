/*
 * Saves a dealer customer record through the CRM API and passes the saved entity back to the view.
 * submit sends the form fields with the presenter's key and runs the call on the schedulers set up
 * by RxSchedulers. The call is bound to the activity so it ends on DESTROY, and a loading
 * indicator covers the request.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.MRDealerCustomerEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

import javax.inject.Inject;

public class DealerCustomerDetailPresenter extends BasePresenterImpl<DealerCustomerDetailContract2.View2>

		implements DealerCustomerDetailContract2.Presenter {
	private ApiClientHolder repository;

	@Inject
	public DealerCustomerDetailPresenter(ApiClientHolder repository) {
		this.repository = repository;
	}

	@Override
	public void submit(Map<String, String> fields, final boolean draft) {

		// The field map is sent as given, and the key from getKey() identifies the caller.
		repository.getCrmApi().saveMrCustomer(getKey(), fields)
				.compose(RxSchedulers.applySchedulers())
				.compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
				.subscribe(new BaseHttpObserver<MRDealerCustomerEntity>() {
					@Override
					protected void onStart() {
						view.showLoading(ResourceUtils.getString(R.string.main_loading));
					}

					@Override
					protected void onFinish() {
						view.hideLoading();
					}

					@Override
					public void onSuccess(MRDealerCustomerEntity result) {
						// The draft flag is never sent to the server; it only travels from submit
						// to showDetail together with the result.
						view.showDetail(draft, result);
					}
				});
	}

}
