/*
 * Base for MVP activities: an injected presenter is attached to this activity as its view during
 * onCreate and detached in onDestroy, each step skipped when presenter is null.
 */
package com.lansanex.oa.xt.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import unnamed.ActivityModule;
import unnamed.BasePresenter;
import unnamed.BaseView;

abstract public class BaseMvpActivity<P extends BasePresenter> extends BaseSimpleActivity implements BaseView {
    @Inject
    public P presenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initLayout runs before attachView and super.onCreate, so presenter must be set by then
        // to be attached, and the initViews and initData hooks that super.onCreate calls can
        // already use it.
        initLayout();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    abstract protected void initLayout();

    protected ActivityModule createComponent() {
        return new ActivityModule(this);
    }

    @Override
    public Activity getActivity2() {
        return this;
    }

}
