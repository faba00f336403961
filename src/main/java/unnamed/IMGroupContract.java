/*
 * Declares the home screen's group-and-conversation view and presenter. The presenter loads the
 * current user, customers, colleagues and groups, and the view's single callback is onDataLoaded.
 */
package unnamed;

/**
 * 首页的群组和会话
 */
public interface IMGroupContract {

    interface View2 extends BaseView {

        void onDataLoaded();
    }

    interface Presenter extends BasePresenter<View2> {

        void loadCurrentUser();

        void loadCustomers();

        void loadColleagues();

        void loadColleagueList();

        void loadGroups();

        void release();

        void loadGroupDetails(String hxGroupId);

        void loadGroupMembersIfMissing(String hxGroupId);
    }
}
