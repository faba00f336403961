package unnamed;

import com.lansanex.oa.xt.data.entity.MRDailyCalenderEntity;
import java.util.List;

/**
 * 我的日报
 */
public interface MRMyDailyContract {

    interface View extends BaseView {

        void showDailyCalendar(List<MRDailyCalenderEntity> data);

        void showLoadingDialog(String msg);

        void resetDailyView();

        void dismissLoadingDialog();
    }

    interface Presenter extends BasePresenter<View> {

        void loadDailyCalendar();

        void loadMyDaily(String date);

        void searchDealer(String name);
    }
}
