/*
 * Shows a meeting document in two steps. refreshDocuments asks for the first page of five
 * documents; if any came back, it loads the first one's detail through loadDocument, and otherwise
 * it shows the empty page. Both requests show the progress indicator when they start, and it is
 * hidden only when a detail arrives. A failure in either step switches the view to a network or
 * service error page.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MeetingDocumentEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class MeetingDocumentPresenter extends BaseContractPresenter<MeetingDocumentContract.View2>
        implements MeetingDocumentContract.Presenter {

    private ApiClientHolder apiManager;

    @Inject
    public MeetingDocumentPresenter(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public void refreshDocuments() {
        // Only the first document in the reply is used; any further rows in the page are ignored.
        apiManager.getCrmApi().getMeetingDocumentList(getKey(), 1, 5)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view,
                        ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MeetingDocumentEntity>>() {
                    @Override
                    protected void onStart() {
                        view.showProgress();
                    }

                    @Override
                    public void onSuccess(List<MeetingDocumentEntity> list) {
                        if (!ListUtils.isEmpty(list)) {
                            // Chains straight into loadDocument, which starts its own request and
                            // calls showProgress again. For example, a list of three documents
                            // loads only the one at index 0.
                            loadDocument(list.get(0).meetingDocumentId);
                        } else {
                            // An empty reply ends here without a second request.
                            view.showEmptyPage();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        if (e.isNetworkError()) {
                            view.showNetworkErrorPage();
                        } else {
                            view.showServiceErrorPage();
                        }
                    }
                });
    }

    @Override
    public void loadDocument(long id) {
        // Can also be called directly with a known document id, skipping the list request.
        apiManager.getCrmApi().getMeetingDocumentDetail(getKey(), id)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view,
                        ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<MeetingDocumentEntity>() {
                    @Override
                    protected void onStart() {
                        view.showProgress();
                    }

                    @Override
                    public void onSuccess(MeetingDocumentEntity meetingDocumentEntity) {
                        view.showDocument(meetingDocumentEntity);
                        view.hideProgress();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        if (e.isNetworkError()) {
                            view.showNetworkErrorPage();
                        } else {
                            view.showServiceErrorPage();
                        }
                    }
                });
    }
}
