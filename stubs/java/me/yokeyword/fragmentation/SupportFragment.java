// Stand-in for the Fragmentation library: a support Fragment that tells when it really becomes
// visible to the user (resumed, not hidden, visible hint set, parent visible) through
// onSupportVisible / onSupportInvisible, and runs onLazyInitView before its first visible;
// only the members the app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.List;

public class SupportFragment extends Fragment implements ISupportFragment {

    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle saveInstanceState;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.saveInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!supportVisible && isShowable()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isResumed()) {
            return;
        }
        if (!hidden && !supportVisible && isShowable()) {
            dispatchSupportVisible(true);
        } else if (hidden && supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isResumed()) {
            return;
        }
        if (isVisibleToUser && !supportVisible && isShowable()) {
            dispatchSupportVisible(true);
        } else if (!isVisibleToUser && supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public final boolean isSupportVisible() {
        return supportVisible;
    }

    private boolean isShowable() {
        if (isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).isSupportVisible();
        }
        return parent == null || parent.isVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(saveInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        // Child fragments follow their parent.
        if (!isAdded()) {
            return;
        }
        List<Fragment> children = getChildFragmentManager().getFragments();
        for (Fragment child : children) {
            if (child instanceof SupportFragment && child.isResumed()) {
                SupportFragment fragment = (SupportFragment) child;
                if (visible && !fragment.supportVisible && fragment.isShowable()) {
                    fragment.dispatchSupportVisible(true);
                } else if (!visible && fragment.supportVisible) {
                    fragment.dispatchSupportVisible(false);
                }
            }
        }
    }
}
