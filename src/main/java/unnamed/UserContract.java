/*
 * Contract whose presenter loads a user by uuid string or refreshes it, and whose view shows the
 * user or an error message.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.UserEntity;

public interface UserContract {

  interface Presenter extends BasePresenter<View2> {
    void loadUser(String uuid);

    void refreshUser();
  }

  interface View2 extends BaseView {
    void showUserError(String msg);

    void showUser(UserEntity data);
  }
}
