/*
 * Keeps the attached view in a public field that detachView sets to null, so code running after
 * detach must check it before use.
 */
package unnamed;

/**
 * BasePresenter 的实现类
 * 负责 View 的绑定和解绑定
 */

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {


    public V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }



    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public String getKey() {
        // Reads the token from UserManager on each call, so the key follows the current login and
        // is not stored here.
        return UserManager.getInstance().getToken();
    }
}
