/*
 * Paged list contract whose view supplies an earnings title and a date as strings and shows a
 * MyEarningsEntity.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.MyEarningsEntity;

public interface MyEarningsContract {
    interface Presenter extends PagedListContract.Presenter<View2> {
    }

    interface View2 extends PagedListContract.View2 {
        String getEarningsTitle();

        String getEarningsDate();

        void showEarnings(MyEarningsEntity data);
    }
}
