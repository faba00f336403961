/*
 * A view and presenter pair in which the presenter's load takes no arguments and the view receives
 * the details entity.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMXTTeacherDetailsEntity;

/**
 * 讲师详情
 */
public interface TeacherDetailsContract {

    interface TeacherDetailsView extends BaseView {

        void showTeacherDetails(IMXTTeacherDetailsEntity data);
    }

    interface TeacherDetailsPresenterApi extends BasePresenter<TeacherDetailsView> {

        void loadTeacherDetails();
    }
}
