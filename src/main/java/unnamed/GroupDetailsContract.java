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

        void showGroupDetails(IMGroupDetailsEntity groupDetailsEntity);

        void showUpdateSuccess();
    }

    interface GroupDetailsView extends BaseView {

        void showGroupDetails(IMGroupDetailsEntity groupDetailsEntity);

        void showQuitSuccess();

        void showGroupSettingUpdated(String groupId);

        void showGroupName(String groupName);

        void showGroupNotice(IMGroupNoticeEntity noticeEntity);

        void showInfoUpdated(String groupId);

        void showSaveSuccess();

        void showUpdateSuccess();
    }

    interface Presenter extends BasePresenter<View> {

        void loadGroupInfo(String groupId);

        void loadGroupDetails(String groupId);

        void updateGroup(String groupId, String groupName, String groupTips);
    }

    interface DetailsPresenter extends BasePresenter<GroupDetailsView> {

        void loadGroupDetails(String groupId);

        void refreshGroupDetails(String groupId);

        void quitGroup(Long groupId);

        void updateGroupSetting(String groupId, Long pushOnOff);

        void updateGroupName(Long groupId, String groupName);

        void loadGroupNotice(String groupId);

        void updateGroupInfo(String groupId, String name, String notice);

        void saveGroupSetting(String groupId, String memberId);

        void updateMemberNickname(String groupId, String name, String memberId);
    }
}
