/*
 * Contract pairing a password change call, taking user name and password, with a success callback.
 */
package unnamed;

public interface PasswordContract {
  interface Presenter extends BasePresenter<View2> {
    /**
     * 修改密码
     */
    void changePassword(String uName, String pwd);
  }

  interface View2 extends BaseView {

    /**
     * 查询改密码是否成功
     */
    void showChangeSuccess();
  }
}
