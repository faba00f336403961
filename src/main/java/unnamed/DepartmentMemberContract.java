/*
 * Pairs an MVP view, which shows a department's member entity and hears when a refresh ends, with
 * a presenter that loads members by department id.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMDepartmentMemberEntity;

/**
 * 部门成员
 */
public interface DepartmentMemberContract {

    interface View2 extends BaseContract.MvpViewOps {

        void showDepartmentMembers(IMDepartmentMemberEntity data);

        void onRefreshComplete();
    }

    interface Presenter extends BaseContract.MvpPresenterOps<View2> {

        void loadDepartmentMembers(Long departmentId);

        void loadDepartmentMember(Long departmentId);
    }
}
