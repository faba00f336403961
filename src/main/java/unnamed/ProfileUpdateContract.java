/*
 * Contract whose presenter sends profile fields, with both ids boxed and birthday as a string, and
 * whose view only reports success.
 */
package unnamed;

public interface ProfileUpdateContract {

    interface Presenter extends BasePresenter<View2>{
        /**
         * 更新资料
         */
        void updateProfile(Long id,Long memberId,String userName,String mobile,String email,String remark,String birthday,String personHobby);
    }

    interface View2 extends BaseView {

        /**
         * 展示更新成功
         */
        void showUpdateSuccess();

          }
}
