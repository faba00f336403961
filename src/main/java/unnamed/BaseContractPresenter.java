/*
 * Combines the shared presenter base with the contract's presenter interface and adds nothing of
 * its own.
 */
package unnamed;

public abstract class BaseContractPresenter<V extends BaseContract.MvpViewOps>
        extends BasePresenterImpl<V> implements BaseContract.MvpPresenterOps<V> {

}
