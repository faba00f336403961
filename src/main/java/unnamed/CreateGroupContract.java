package unnamed;

import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMCreateGroupEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerEntity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;
import java.util.List;

/**
 * 发起群聊和添加群成员
 */
public interface CreateGroupContract {

    interface CreateGroupView extends BaseView {

        void showLoadFailed();

        void showCandidates(List<IMCustomerEntity> customerEntities, List<IMColleagueEntity> colleagueEntities);

        void showCreateGroup(IMCreateGroupEntity groupEntity);

        void showGroupDetails(IMGroupDetailsEntity groupDetailsEntity);
    }

    interface Presenter extends BasePresenter<CreateGroupView> {

        void loadCustomers();

        void createGroup(String groupName);

        void loadGroupDetails(String groupId);
    }
}
