/*
 * Shows a paged, refreshable list of a meeting's rows, lets the user confirm one through a dialog,
 * and reports values and removals back to a hosting MeetingDetailsActivity. The base class drives
 * loading with the injected presenter and getPagedItemId, which returns the meetingId given to
 * setMeetingId. Confirming a row passes its meetingAreaTransactionId to the presenter, and
 * removePagedItem drops the row carrying a given id and refreshes the host's tab titles.
 */
package unnamed;

import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MeetingDetailsEntity;
import com.lansanex.oa.xt.data.entity.MeetingDetailsEntityPage;
import com.lansanex.oa.xt.ui.activity.meeting.MeetingDetailsActivity;
import com.lansanex.oa.xt.ui.adapter.MeetingDetailsAdapter;
import com.lansanex.oa.xt.ui.dialog.ComfirmDialog;

public class MeetingReceiptFragment extends BaseRecyclerFragment<MeetingDetailsEntityPage, MeetingDetailsAdapter, MeetingDetailsListPresenter> implements MeetingDetailsListContract.View2 {

    private long meetingId;
    /**
     * Set by onItemClicked and returned unchanged by getTotalCount.
     */
    private int pageIndex;


    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    public long getPagedItemId() {
        return meetingId;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    public void setMeetingId(long meetingId) {
        this.meetingId = meetingId;
    }

    @Override
    public int getTotalCount() {
        return pageIndex;
    }

    public void onItemClicked(int position) {
        pageIndex = position;
    }

    /**
     * position is captured when the dialog opens, but the row is read from pageData.datas only
     * when the user confirms.
     */
    @Override
    protected void onItemChildClick2(View childView, final int position) {
        ComfirmDialog.builder(getActivity())
                .setMessage(getString(R.string.meeting_receipt_hint))
                .setListener(new ComfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        MeetingDetailsEntity item = pageData.datas.get(position);
                        presenter.loadPagedItems(item.meetingAreaTransactionId);
                    }
                }).build();


    }

    @Override
    public void setCurrentPage(int confirmPageTotal) {
        if (getActivity() instanceof MeetingDetailsActivity) {
            ((MeetingDetailsActivity) getActivity()).setItemType(confirmPageTotal);
        }
    }

    @Override
    public void setPageSize(int pageSize) {
        if (getActivity() instanceof MeetingDetailsActivity) {
            ((MeetingDetailsActivity) getActivity()).setItemStatus(pageSize);
        }
    }

    @Override
    public void removePagedItem(long pagedItemId) {
        // Host tab titles are refreshed first, even when there is nothing to remove.
        if (getActivity() instanceof MeetingDetailsActivity) {
            ((MeetingDetailsActivity) getActivity()).refreshTabTitles();
        }
        if (pageData == null || CollectionUtils.isEmpty(pageData.datas)) {
            showEmptyPage();
            return;
        }

        // Removes only the first row carrying that id; no match leaves the list unchanged.
        for (int i = 0; i < pageData.datas.size(); i++) {
            if (pageData.datas.get(i).meetingAreaTransactionId == pagedItemId) {
                adapter.remove(i);
                break;
            }
        }

        // The adapter shares pageData.datas: the last row removed leaves the tab empty.
        if (CollectionUtils.isEmpty(pageData.datas)) {
            showEmptyPage();
        }
    }

    @Override
    protected void initComponent() {
        // Injects this fragment from the application's component, which supplies the presenter.
        DaggerFragmentComponent.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate())
                .build()
                .inject(this);
    }
}
