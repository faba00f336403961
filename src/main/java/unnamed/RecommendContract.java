/*
 * Recommendation contract on the shared MVP view operations. The presenter loads a list by page
 * and category id and submits a recommendation whose extra ids come as one string; the view shows
 * an auth code or the list.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.AuthCodeEntity;
import com.lansanex.oa.xt.data.entity.RecomInfoEntity;

import java.util.List;

public interface RecommendContract {

    interface Presenter extends BaseContract.MvpPresenterOps<View2> {
        void loadRecomList(int page, int cateId);

        void submitRecom(Long id, long companyId, Long xtAreaId, int authorizeno, int num, int system,String ids,Long managerId,Integer channerType);

    }

    interface View2 extends BaseContract.MvpViewOps {

        void showAuthCode(AuthCodeEntity data);

        void showRecomList(List<RecomInfoEntity> data);
    }
}
