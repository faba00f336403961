package unnamed;

import com.lansanex.oa.xt.data.entity.IMFaceToFaceCreateGroupEntity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;

/**
 * 面对面建群
 */
public interface FaceToFaceGroupContract {

    interface FaceToFaceGroupView extends BaseView {

        void showCreateGroup(IMFaceToFaceCreateGroupEntity groupEntity);

        void showGroupDetails(IMGroupDetailsEntity groupDetailsEntity);
    }

    interface Presenter extends BasePresenter<FaceToFaceGroupView> {

        void createGroup(Long hxGroupId);

        void joinGroup(Long customerId);

        void quitGroup(Long groupId);
    }
}
