/*
 * A member project form: the presenter loads it for a dealer, recomputes it from the service
 * options, and saves it. The view shows the loaded and updated forms and a save callback.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MemberProjectFormEntity;
import com.lansanex.oa.xt.data.entity.OperationOptionListBean;

import java.util.List;

public interface MemberProjectFormContract {

    interface MemberProjectFormPresenter extends BasePresenter<MemberProjectFormView> {


        /**
         * All parameters are boxed and may be null; the ids mix Integer and Long.
         */
        void saveMemberProject(Integer forceType, Integer dealerScale, Long memberCommunity, Long vistDates, Integer agentId);



        void updateServiceOptions(Long memberCommunity, Long visitDates, Integer reinforceService, List<OperationOptionListBean> serviceOptions );
        public void loadMemberProjectForm(Long dealerId);

    }

    interface MemberProjectFormView extends BaseView {
        void showMemberProjectForm(MemberProjectFormEntity memberProjectFormEntity);

        void showUpdatedForm(MemberProjectFormEntity updatedEntity);

        void onSaveSuccess();
    }
}
