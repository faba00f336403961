/*
 * Binds the views and click handlers of DealerCustomerMapFragment to a layout root using Butter
 * Knife. The constructor finds each required view by id and assigns it to the fragment's field. It
 * also attaches three debounced click listeners that call fragment methods. A missing id throws,
 * naming the field or method in the message. unbind reverses everything and may run only once.
 */
package com.lansanex.oa.xt.ui.fragment.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.view.MapContentScrollView;
import com.lansanex.oa.xt.ui.view.StatusLayout;

public class DealerCustomerMapFragment_ViewBinding implements Unbinder {
    private DealerCustomerMapFragment target;

    /**
     * Keeps the three clickable views so unbind can detach their listeners; two of them are not
     * stored on the fragment.
     */
    private View viewSearchThisPlace;
    private View viewTopView;
    private View viewCurLocation;

    @UiThread
    public DealerCustomerMapFragment_ViewBinding(final DealerCustomerMapFragment target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mImgListTopView = Utils.findRequiredViewAsType(source, R.id.img_top_view, "field 'mImgListTopView'", ImageView.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
        target.mTvResultCountTip = Utils.findRequiredViewAsType(source, R.id.tv_result_count_tip, "field 'mTvResultCountTip'", TextView.class);
        target.mMapContentScrollView = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'mMapContentScrollView'", MapContentScrollView.class);
        // This one view is both a field and a click target, so its message names both.
        viewSearchThisPlace = Utils.findRequiredView(source, R.id.ll_search_this_place, "field 'mViewSearchThisPlace' and method 'onClickSearchThisPlace'");
        target.mViewSearchThisPlace = viewSearchThisPlace;
        // DebouncingOnClickListener filters repeat clicks that arrive together, so a double tap
        // triggers a single search.
        viewSearchThisPlace.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSearchThisPlace();
            }
        });
        viewTopView = Utils.findRequiredView(source, R.id.rl_top_view, "method 'onClickShowContent'");
        viewTopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShowContent();
            }
        });
        viewCurLocation = Utils.findRequiredView(source, R.id.rl_cur_location, "method 'rl_cur_location'");
        viewCurLocation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_cur_location();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DealerCustomerMapFragment target = this.target;
        // target is cleared first, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment fields are nulled, so later null checks in the fragment's lifecycle methods
        // skip the views.
        target.mMapView = null;
        target.mRecyclerView = null;
        target.mImgListTopView = null;
        target.statusLayout = null;
        target.mTvResultCountTip = null;
        target.mMapContentScrollView = null;
        target.mViewSearchThisPlace = null;

        // Removing the listeners stops the views from holding references to the fragment.
        viewSearchThisPlace.setOnClickListener(null);
        viewSearchThisPlace = null;
        viewTopView.setOnClickListener(null);
        viewTopView = null;
        viewCurLocation.setOnClickListener(null);
        viewCurLocation = null;
    }
}
