/*
 * Holds two contract pairs for group screens. View with Presenter loads group info and details and
 * updates a group's name and tips. GroupDetailsView with DetailsPresenter drives the full details
 * page: leaving, renaming, the notice, clearing unread @all, kicking and adding members, and
 * disbanding.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupInfoEntity;
import com.lansanex.oa.xt.data.entity.IMGroupNoticeEntity;

/**
 * 群详情
 */
public interface GroupDetailsContract {

    interface View extends BaseView {

        void showGroupInfo(IMGroupInfoEntity groupInfo);

        void onGroupDetailsLoaded(IMGroupDetailsEntity groupDetailsEntity);

        void onUpdateGroupSuccess();

        void closePage();
    }

    interface GroupDetailsView extends BaseView {

        void onGroupDetailsLoaded(IMGroupDetailsEntity groupDetailsEntity);

        void onExitGroup();

        void updateGroupName(String groupName);

        void sendAtAllNotice(String notice);

        void updateGroupNotice(IMGroupNoticeEntity noticeEntity);

        void removeMembers(String hxUserIds);

        void onGroupDisbanded();

        /**
         * loadGroupDetails is declared on the view itself, so a view implementation has to provide
         * it as well.
         */
        void loadGroupDetails();
    }

    interface Presenter extends BasePresenter<View> {

        void loadGroupInfo(String groupId);

        void loadGroupDetails(String groupId);

        void updateGroup(String groupId, String groupName, String groupTips);
    }

    /**
     * Group ids are Strings in most calls here but Longs in exitGroup, renameGroup and
     * updateGroupNotice, so callers must pass the matching type.
     */
    interface DetailsPresenter extends BasePresenter<GroupDetailsView> {

        void loadGroupDetails(String groupId);

        void refreshGroupDetails(String groupId);

        void exitGroup(Long groupId);

        void renameGroup(String groupName, Long groupId);

        void updateGroupNotice(Long groupId, String notice);

        void clearUnreadAtAll(String groupId);

        /**
         * Several members are passed together as the single hxUserIds string.
         */
        void kickMembers(String hxUserIds, String hxGroupId, String groupOwnerId);

        void dissolveGroup(String groupOwnerId, String hxGroupId);

        void addMembers(String hxUserIds, String hxGroupId, String inviterHxUserId);
    }
}
