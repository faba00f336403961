/*
 * Display callbacks that every view offers to presenters: messages, loading, error, empty and
 * content states, and its Activity.
 */
package unnamed;

import android.app.Activity;

public interface BaseView {
    void showMessage(int resId);


    void showLoading(String msg, boolean touchOutSide);

    void showLoading(String msg);

    void showError(String error);
    void showToast(String error);

    void showEmpty();

    void hideLoading();

    void showContent();

    Activity getActivity2();
}
