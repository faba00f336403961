/*
 * Defines how the group list and its presenter talk, building on the paged list contract and
 * adding calls that load or refresh one group's details and report them to the view.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;

/**
 * 群组列表
 */
public interface GroupListContract {

    interface GroupListView extends PagedListContract.View2 {

        void onGroupDetailsLoaded(IMGroupDetailsEntity groupDetailsEntity);
    }

    interface Presenter extends PagedListContract.Presenter<GroupListView> {

        void loadGroupDetails(String groupId);

        void refreshGroupDetails(String groupId);
    }
}
