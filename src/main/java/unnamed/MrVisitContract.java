/*
 * Pairs a view interface that adds no methods with a presenter bound to that view.
 */
package unnamed;

/**
 * MR客户拜访
 */
public interface MrVisitContract {

    interface MrVisitView extends BaseView {
    }

    interface MrVisitPresenterApi extends BasePresenter<MrVisitView> {
    }
}
