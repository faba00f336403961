/*
 * The presenter loads or refreshes pages of colleagues. The view shows each page and is told when
 * a refresh has finished.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMColleaguePageEntity;

/**
 * 同事列表
 */
public interface ColleagueListContract {

    interface View extends BaseContract.MvpViewOps {

        void finishRefresh();

        void showPage(IMColleaguePageEntity pageEntity);
    }

    interface Presenter extends BaseContract.MvpPresenterOps<View> {

        void loadColleagues();

        void refreshColleagues();
    }
}
