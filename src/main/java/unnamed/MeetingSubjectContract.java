/*
 * Loads the meeting subjects for an order and the tag list, and each is answered by its own view
 * method.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.MTMeetingSubjectEntity;

import java.util.List;

public interface MeetingSubjectContract {
    interface MeetingSubjectPresenter extends BasePresenter<MeetingSubjectView>  {
        /**
         * orderId is a primitive long and cannot be null.
         */
        void loadMeetingSubjects(long orderId);
        void loadTagList();
    }

    interface MeetingSubjectView extends BaseView {
        void showSubjects(List<MTMeetingSubjectEntity> subjectList);
        void showTagList(List<DealerCustomerEntity.TagList> tagList);
    }
}
