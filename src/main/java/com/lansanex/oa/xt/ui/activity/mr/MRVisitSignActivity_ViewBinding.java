/*
 * Connects MRVisitSignActivity's annotated fields to views in its layout and loads the counter
 * format string. The constructor looks up each bound view by id, with the window's decor view as
 * the default root. unbind clears every view field, and any later call fails.
 */
package com.lansanex.oa.xt.ui.activity.mr;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.view.TagSelectLinearLayout;

public class MRVisitSignActivity_ViewBinding implements Unbinder {
    private MRVisitSignActivity target;

    @UiThread
    public MRVisitSignActivity_ViewBinding(MRVisitSignActivity target) {
        // Uses the activity window's decor view as the search root, so the content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MRVisitSignActivity_ViewBinding(MRVisitSignActivity target, View source) {
        this.target = target;

        // Each lookup is required, so Butter Knife throws with the quoted field name when an id is
        // missing from the layout or the view has a different type.
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_mr_visit_sign_start, "field 'mTvStartTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_mr_visit_sign_end, "field 'mTvEndTime'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvName'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_customer_shop_name, "field 'tvShopName'", TextView.class);
        target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvPhoneNo'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id._customer_location, "field 'tvAddress'", TextView.class);
        target.mEtSituation = Utils.findRequiredViewAsType(source, R.id.et_situation, "field 'mEtSituation'", EditText.class);
        target.mTvSituationLength = Utils.findRequiredViewAsType(source, R.id.tv_situation_length, "field 'mTvSituationLength'", TextView.class);
        target.mEtIdeasSolutions = Utils.findRequiredViewAsType(source, R.id.et_ideas_solutions, "field 'mEtIdeasSolutions'", EditText.class);
        target.mTvDealsLength = Utils.findRequiredViewAsType(source, R.id.tv_deals_length, "field 'mTvDealsLength'", TextView.class);
        target.mTagSelectLinearLayout = Utils.findRequiredViewAsType(source, R.id.tag_is_deal, "field 'mTagSelectLinearLayout'", TagSelectLinearLayout.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // The format string is resolved once here from the source view's resources. unbind does
        // not clear it, because it holds no view reference.
        target.mLengthFormat = res.getString(R.string.dealer_customer_remark_num_600);
    }

    @Override
    @CallSuper
    public void unbind() {
        MRVisitSignActivity target = this.target;
        // target is cleared before the fields are nulled, so a second unbind finds null and throws
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.tvName = null;
        target.tvShopName = null;
        target.tvPhoneNo = null;
        target.tvAddress = null;
        target.mEtSituation = null;
        target.mTvSituationLength = null;
        target.mEtIdeasSolutions = null;
        target.mTvDealsLength = null;
        target.mTagSelectLinearLayout = null;
    }
}
