/*
 * Pages through a dealer's meetings for a fragment view and updates the attendance count of one
 * meeting. loadMeetings requests one page and, through onPageSuccess, wraps the list and the
 * server's paging data into an MTMeetingEntityPage for the view. modifyAttendNum sends the change
 * and tells the view on success. Both requests are bound to the fragment's DESTROY event and show
 * a loading indicator until they finish.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.MTMeetingEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingEntityPage;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import javax.inject.Inject;

/**
 * 类说明：经销商会议列表的P层实例
 */
public class MeetingListPresenter extends BasePresenterImpl<DealerMtMeetingContract.View2> implements DealerMtMeetingContract.Presenter {

    /**
     * Set by the injected constructor and shared by both requests.
     */
    private ApiClientHolder repository;

    @Inject
    public MeetingListPresenter(ApiClientHolder repository) {
        this.repository = repository;
    }

    /**
     * 分页加载会议列表
     */
    @Override
    public void loadMeetings(Long customerId, int type, int pageNum, Long meetingStart) {

        // pageNum and meetingStart are passed through as given; the trailing 1 and 5 are fixed
        // arguments of every call.
        repository.getCrmApi()
                .getMtMeetingList(getKey(), customerId, type, pageNum, meetingStart, 1, 5)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<MTMeetingEntity>>() {

                    @Override
                    protected void onStart() {
                        view.showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.hideLoading();
                    }

                    // Paged replies arrive here rather than in onSuccess; each PageInfo field is
                    // copied onto the page object, so the view gets current page, page size, total
                    // pages and total records together with the list.
                    @Override
                    public void onPageSuccess(List<MTMeetingEntity> list, PageInfo pageInfo) {
                        MTMeetingEntityPage page = new MTMeetingEntityPage();
                        page.datas = list;
                        page.curPageNo = pageInfo.currentPage;
                        page.recordCountInOnePage = pageInfo.pageSize;
                        page.totalPageNo = pageInfo.totalPages;
                        page.totalRecordCount = pageInfo.totalRecords;
                        view.showMeetings(page);
                    }
                });
    }

    /**
     * 提交会议
     */
    @Override
    public void modifyAttendNum(int type, long meetingId, long targetId, int meetingSign) {
        // type, meetingId, targetId and meetingSign are forwarded unchanged to
        // updateMeetingGuestCount.
        repository.getCrmApi()
                .updateMeetingGuestCount(getKey(), type, meetingId, targetId, meetingSign)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindFragmentLifecycle(view, FragmentEvent.DESTROY))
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
                        // The reply string is ignored; onModifyNumSuccess lets the view react.
                        view.onModifyNumSuccess();
                    }
                });
    }
}
