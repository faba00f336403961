/*
 * Contract whose presenter loads earnings detail by a string id and whose view shows it, alongside
 * the shared MVP operations.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MyEarningsDetailEntity;

public interface MyEarningsDetailContract {
    interface Presenter extends BaseContract.MvpPresenterOps<View2> {
        void loadEarningsDetail(String id);
    }

    interface View2 extends BaseContract.MvpViewOps {
        void showEarningsDetail(MyEarningsDetailEntity data);
    }
}
