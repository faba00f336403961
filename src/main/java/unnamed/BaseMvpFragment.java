/*
 * Base fragment for screens that use a presenter. onCreateView runs the subclass's initComponent
 * before the view is built, onViewCreated attaches the presenter to this fragment, and onDestroy
 * detaches it after the base teardown. The BaseView callbacks are forwarded to loading and
 * progress helpers the fragment inherits.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements BaseView{

    @Inject
    public P presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initComponent must run before super.onCreateView so that whatever it sets up, such as
        // the injected presenter, already exists by onViewCreated.
        initComponent();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A null presenter is tolerated: if initComponent leaves it unset, the fragment runs with
        // no attach or detach.
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public Activity getActivity2() {
        return getActivity();
    }

    // The remaining BaseView members, with the meaning BaseSimpleActivity gives them: showError
    // shows the loading dialog with the text, showEmpty dismisses it, and showContent,
    // showMessage and showToast dismiss, advance and label the progress HUD.
    @Override
    public void showError(String error) {
        showLoading(error, false);
    }

    @Override
    public void showEmpty() {
        hideLoading();
    }

    @Override
    public void showContent() {
        hideProgress();
    }

    @Override
    public void showMessage(int progress) {
        setProgress(progress);
    }

    @Override
    public void showToast(String message) {
        setProgressLabel(message);
    }

    /**
     * Builds a new FragmentModule on every call, bound to this fragment.
     */
    protected FragmentModule createFragmentDelegate() {
        return new FragmentModule(this);
    }

    protected abstract void initComponent();
}
