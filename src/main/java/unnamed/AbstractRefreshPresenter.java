/*
 * Base presenter for paged-list screens whose first-page and next-page loads do nothing unless a
 * subclass overrides them.
 */
package unnamed;

/**
 * 刷新数据   见PagedListContract
 */
public abstract class AbstractRefreshPresenter<V extends PagedListContract.View2>
        extends BasePresenterImpl<V> implements PagedListContract.Presenter<V> {

    @Override
    public void loadFirstPage() {

    }

    @Override
    public void loadNextPage() {

    }

}
