/*
 * Declares the group details screen. The presenter loads, updates and dissolves a group by id. The
 * view is told of updated details, removed members and dissolution.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;

/**
 * 群成员列表
 */
public interface ImGroupDetailsContract {

    interface ImGroupDetailsView extends BaseView {

        void onGroupDetailsUpdated(IMGroupDetailsEntity entity);

        /**
         * The removed members arrive as one string, not as a list.
         */
        void onMembersRemoved(String removeIds);

        void dissolveGroup();
    }

    interface ImGroupDetailsPresenterApi extends BasePresenter<ImGroupDetailsView> {

        void loadGroupDetails(String groupId);

        void updateGroup(String groupId, String groupName, String groupDesc);

        void dissolveGroup(String groupId, String desc, String extension);
    }
}
