package unnamed;

/**
 * Adds no members. It only joins BasePresenter with MvpPresenterOps for MvpViewOps views.
 */
public abstract class BaseContractPresenter<V extends MvpViewOps>
        extends BasePresenter<V> implements MvpPresenterOps<V> {

}
