/*
 * Holds two separate presenter-view pairs: one resets a password and has a success callback, and
 * one logs in with phone and password and has its own success callback.
 */
package unnamed;

public interface LoginContract {
  interface Presenter extends BasePresenter<View2> {
    /**
     * 修改密码
     */
    void resetPassword(String uName, String pwd);
  }

  interface View2 extends BaseView {

    /**
     * 查询改密码是否成功
     */
    void showResetSuccess();
  }

  interface LoginViewOps extends BaseView {

    void onLoginSuccess();
  }

  interface LoginPresenterOps extends BasePresenter<LoginViewOps> {

    void login(String phone, String psw);
  }
}
