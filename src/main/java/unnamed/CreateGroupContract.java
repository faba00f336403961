/*
 * Contract between the group-creation screen and its presenter. The presenter loads contacts into
 * showSelectedContacts, createGroup reports through onGroupCreated, and loadGroupDetails hands the
 * group to openChatForGroup. The view supplies the current members through getMemberList and can
 * be told to clearSelection.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMCreateGroupEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerEntity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import com.lansanex.oa.xt.data.entity.IMGroupMemberEntity;
import java.util.List;

/**
 * 发起群聊和添加群成员
 */
public interface CreateGroupContract {

    interface CreateGroupView extends BaseView {

        List<IMGroupMemberEntity> getMemberList();

        void clearSelection();

        void showSelectedContacts(List<IMCustomerEntity> customerEntities, List<IMColleagueEntity> colleagueEntities);

        void onGroupCreated(IMCreateGroupEntity groupEntity);

        void openChatForGroup(IMGroupDetailsEntity groupDetailsEntity);
    }

    interface Presenter extends BasePresenter<CreateGroupView> {

        void loadContacts();

        void createGroup(String groupName);

        void loadGroupDetails(String groupId);
    }
}
