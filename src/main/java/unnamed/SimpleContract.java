/*
 * Paged list contract that adds no members to either side.
 */
package unnamed;

public interface SimpleContract {
    interface Presenter extends PagedListContract.Presenter<View2> {
    }

    interface View2 extends PagedListContract.View2 {
    }
}
