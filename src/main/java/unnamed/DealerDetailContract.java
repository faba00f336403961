/*
 * The presenter loads investigation types, and then investigation details, for a customer id. The
 * view shows the integer type list and the detail entities, and opens and dismisses a loading
 * dialog around the work.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.DepthInvestigationDetailEntity;
import java.util.List;

/**
 * 经销商深度调研
 */
public interface DealerDetailContract {

    interface DealerDetailView extends BaseView {

        void showLoadingDialog(String msg);

        void showInvestigationTypes(List<Integer> list);

        void dismissLoadingDialog();

        void showInvestigationDetails(List<DepthInvestigationDetailEntity> o);
    }

    interface Presenter extends BasePresenter<DealerDetailView> {

        void loadInvestigationTypes(Long customerId);

        void loadInvestigationDetails(Long customerId, Integer businessType, Integer channel, Integer source, Long serviceId, Integer serviceType);
    }
}
