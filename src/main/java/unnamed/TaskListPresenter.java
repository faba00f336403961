/*
 * Pages through the user's mission tasks for an activity screen, 10 at a time. loadFirstPage asks
 * for page 1 and hands the view a new page object built from the response's PageInfo. loadNextPage
 * asks for the view's next page number, updates the view's existing page object in place and
 * passes only the new tasks to showList. Both use the view's count as a request parameter and
 * share the same failure handling.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MyTaskEntity;
import com.lansanex.oa.xt.data.entity.MyTaskEntityPage;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class TaskListPresenter extends AbstractRefreshPresenter<CountContract.View2> implements CountContract.Presenter {
    @Inject
    public TaskListPresenter(ApiClientHolder repository) {
        this.repository = repository;
    }

    private ApiClientHolder repository;

    @Override
    public void loadFirstPage() {
        // Results arrive through onPageSuccess, which receives the task list and its PageInfo
        // together; onSuccess is not overridden here.
        repository.getCrmApi().getMyMissionTasks(getKey(), view.getCount(), 1, 10)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MyTaskEntity>>() {
                    @Override
                    public void onPageSuccess(List<MyTaskEntity> myTasks, PageInfo page) {
                        // Maps currentPage to curPageNo, pageSize to recordCountInOnePage,
                        // totalPages to totalPageNo and totalRecords to totalRecordCount. For
                        // example, page 1 of 4 with 37 records gives curPageNo 1, totalPageNo 4
                        // and totalRecordCount 37.
                        MyTaskEntityPage taskPage = new MyTaskEntityPage();
                        taskPage.datas = myTasks;
                        taskPage.curPageNo = page.currentPage;
                        taskPage.recordCountInOnePage = page.pageSize;
                        taskPage.totalPageNo = page.totalPages;
                        taskPage.totalRecordCount = page.totalRecords;

                        view.showItem(taskPage);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        if (e.isNetworkError()) {
                            view.showServiceErrorPage();
                        } else {
                            view.showNetworkErrorPage();
                        }
                    }
                });
    }

    @Override
    public void loadNextPage() {
        repository.getCrmApi().getMyMissionTasks(getKey(), view.getCount(), view.getPage().getNextPageNo(), 10)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MyTaskEntity>>() {
                    @Override
                    public void onPageSuccess(List<MyTaskEntity> myTasks, PageInfo page) {
                        // The page numbers are updated before showList, so the view's page already
                        // describes the page just loaded when it receives the tasks.
                        view.getPage().curPageNo = page.currentPage;
                        view.getPage().recordCountInOnePage = page.pageSize;
                        view.getPage().totalPageNo = page.totalPages;
                        view.getPage().totalRecordCount = page.totalRecords;

                        view.showList(myTasks);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // A failed next page shows a full error page, just as a failed first load
                        // does, rather than a load-more error.
                        super.onFailure(e);
                        if (e.isNetworkError()) {
                            view.showServiceErrorPage();
                        } else {
                            view.showNetworkErrorPage();
                        }
                    }
                });
    }
}
