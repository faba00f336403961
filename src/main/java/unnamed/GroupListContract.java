package unnamed;

import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupListPage;

/**
 * 群组列表
 */
public interface GroupListContract {

    interface GroupListView extends PagedListContract.View2 {

        void showGroupList(IMGroupListPage groupListPage);

        void hideRefreshing();

        void showGroupDetails(IMGroupDetailsEntity groupDetailsEntity);
    }

    interface Presenter extends PagedListContract.Presenter<GroupListView> {

        void loadGroupDetails(String groupId);

        void refreshGroupDetails(String groupId);
    }
}
