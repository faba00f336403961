/*
 * Visit submit contract. The presenter takes order id, comment, status and next visit time as
 * strings plus an OkHttp RequestBody; the view shows visit data.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.OfflineManagerVisitEntity;
import okhttp3.RequestBody;

public interface OfflineManagerVisitContract {
    interface Presenter extends BasePresenter<View2> {
        /**
         * 提交回访
         */
        void submitVisit(String orderId, String comment, String status, String nextVisitTime, RequestBody requestBody);
    }

    interface View2 extends BaseView {
        /**
         * 展示回访数据
         */
         void showVisits(OfflineManagerVisitEntity data);
    }
}
