/*
 * Paged list contract whose view also reports a count as a boxed Integer.
 */
package unnamed;

public interface CountContract {

    interface Presenter extends PagedListContract.Presenter<View2> {
    }

    interface View2 extends PagedListContract.View2 {
        Integer getCount();
    }

}
