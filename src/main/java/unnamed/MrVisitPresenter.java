/*
 * Presenter for the visit view that holds only the injected API client and defines no requests of
 * its own.
 */
package unnamed;

import javax.inject.Inject;

public class MrVisitPresenter extends BasePresenterImpl<MrVisitContract.MrVisitView>
        implements MrVisitContract.MrVisitPresenterApi {

    private ApiClientHolder apiManager;

    @Inject
    public MrVisitPresenter(ApiClientHolder apiManager) {
        this.apiManager = apiManager;
    }

}
