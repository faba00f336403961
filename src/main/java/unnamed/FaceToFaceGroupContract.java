/*
 * Defines how the face-to-face group screen and its presenter talk: the presenter creates, joins
 * or quits a group, and the view shows the gathered users or opens the group's chat.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMFaceToFaceCreateGroupEntity;
import com.lansanex.oa.xt.data.entity.IMGroupDetailsEntity;

/**
 * 面对面建群
 */
public interface FaceToFaceGroupContract {

    interface FaceToFaceGroupView extends BaseView {

        void showGroupUsers(IMFaceToFaceCreateGroupEntity groupEntity);

        void openGroupChat(IMGroupDetailsEntity groupDetailsEntity);
    }

    interface Presenter extends BasePresenter<FaceToFaceGroupView> {

        void createGroup(Long hxGroupId);

        void joinGroup(Long customerId);

        void quitGroup(Long groupId);
    }
}
