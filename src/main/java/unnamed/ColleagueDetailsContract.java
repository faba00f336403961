/*
 * The view shows one colleague's details, which the presenter loads by user number.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMColleagueDetailsEntity;

/**
 * 同事详情
 */
public interface ColleagueDetailsContract {

    interface View2 extends BaseView {

        void showDetails(IMColleagueDetailsEntity details);
    }

    interface Presenter extends BasePresenter<View2> {

        void loadColleagueDetails(String userNo);
    }
}
