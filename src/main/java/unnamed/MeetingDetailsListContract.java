/*
 * Paged list contract for one meeting's items. Its view exposes the item id, the total count and
 * paging setters, and can remove an item by member id.
 */
package unnamed;

public interface MeetingDetailsListContract {
    interface Presenter extends PagedListContract.Presenter<View2> {
        void loadPagedItems(long xtMeetingId);
    }

    interface View2 extends PagedListContract.View2 {
        long getPagedItemId();

        void removePagedItem(long memberId);

        int getTotalCount();

        void setPageSize(int pageSize);

        void setCurrentPage(int pageNo);
    }
}
