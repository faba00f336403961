/*
 * The presenter searches colleagues by username, in a plain and a live variant, and the view shows
 * the resulting list.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import java.util.List;

/**
 * 同事搜索
 */
public interface ColleagueSearchContract {

    interface View extends BaseView {

        void showSearchResult(List<IMColleagueEntity> result);
    }

    interface Presenter extends BasePresenter<View> {

        void searchColleagues(String username);

        void searchColleaguesLive(String username);
    }
}
