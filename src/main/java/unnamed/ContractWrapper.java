/*
 * Empty presenter and view types that only fix PagedListContract's generic types.
 */
package unnamed;

public interface ContractWrapper {

    interface WrapperPresenter extends PagedListContract.Presenter<WrapperView> {

    }

    interface WrapperView extends PagedListContract.View2 {

    }
}
