/*
 * Paged list contract whose view also supplies a long entity id.
 */
package unnamed;

public interface MeetingListContract {
    interface Presenter extends PagedListContract.Presenter<View2> {
    }

    interface View2 extends PagedListContract.View2 {
        long getEntityId();
    }
}
