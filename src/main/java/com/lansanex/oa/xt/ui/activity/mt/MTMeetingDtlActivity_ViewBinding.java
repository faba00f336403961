/*
 * Binds the views of an MTMeetingDtlActivity layout into the activity's annotated fields and
 * connects three views to its click handlers. The constructor finds each view by id, assigns it to
 * the activity and, for clickable views, installs a debounced listener that calls back into the
 * activity. unbind reverses this by nulling the activity's fields and clearing each saved
 * listener. Use one binding per activity instance and call unbind at most once.
 */
package com.lansanex.oa.xt.ui.activity.mt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanex.oa.xt.R;

public class MTMeetingDtlActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. Nulling it in unbind marks the binding as cleared.
   */
  private MTMeetingDtlActivity target;

  /**
   * Views with listeners, kept so that unbind can clear those listeners.
   */
  private View viewProjectAuth;

  private View viewManual;

  private View viewAttendList;

  @UiThread
  public MTMeetingDtlActivity_ViewBinding(MTMeetingDtlActivity target) {
    // Uses the window's decor view as the search root for all ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MTMeetingDtlActivity_ViewBinding(final MTMeetingDtlActivity target, View source) {
    // Each required lookup throws IllegalStateException, naming the field, when the id is absent
    // or the view has another class. A layout without one of these ids fails at bind time.
    this.target = target;

    View view;
    target.mImgMtMeeting = Utils.findRequiredViewAsType(source, R.id.img_mt_meeting, "field 'mImgMtMeeting'", ImageView.class);
    target.mTvMtMeetingSubject = Utils.findRequiredViewAsType(source, R.id.tv_mt_meeting_subject, "field 'mTvMtMeetingSubject'", TextView.class);
    target.mTvMtMeetingStatus = Utils.findRequiredViewAsType(source, R.id.tv_mt_meeting_status, "field 'mTvMtMeetingStatus'", TextView.class);
    target.mTvMtMeetingTime = Utils.findRequiredViewAsType(source, R.id.tv_mt_meeting_time, "field 'mTvMtMeetingTime'", TextView.class);
    target.mTvtMeetingAddress = Utils.findRequiredViewAsType(source, R.id.tv_mt_meeting_address, "field 'mTvtMeetingAddress'", TextView.class);
    target.mViewXtTeacher = Utils.findRequiredView(source, R.id.ll_mt_meeting_xt_teacher, "field 'mViewXtTeacher'");
    target.mTvMtMeetingXtTeacher = Utils.findRequiredViewAsType(source, R.id.tv_mt_meeting_xt_teacher, "field 'mTvMtMeetingXtTeacher'", TextView.class);
    target.mViewMtTeacher = Utils.findRequiredView(source, R.id.ll_mt_meeting_mt_teacher, "field 'mViewMtTeacher'");
    target.mTvMtMeetingMtTeacher = Utils.findRequiredViewAsType(source, R.id.tv_mt_meeting_mt_teacher, "field 'mTvMtMeetingMtTeacher'", TextView.class);
    target.mViewDtTeacher = Utils.findRequiredView(source, R.id.ll_mt_meeting_dt_teacher, "field 'mViewDtTeacher'");
    target.mTvMtMeetingDtTeacher = Utils.findRequiredViewAsType(source, R.id.tv_mt_meeting_dt_teacher, "field 'mTvMtMeetingDtTeacher'", TextView.class);
    target.mTvMtMeetingApplyNum = Utils.findRequiredViewAsType(source, R.id.tv_mt_meeting_apply_num, "field 'mTvMtMeetingApplyNum'", TextView.class);
    target.mTvtMeetingAttendNum = Utils.findRequiredViewAsType(source, R.id.tv_mt_meeting_attend_num, "field 'mTvtMeetingAttendNum'", TextView.class);
    target.mTvMeetingDealTeacher = Utils.findRequiredViewAsType(source, R.id.tv_meeting_deal_teacher, "field 'mTvMeetingDealTeacher'", TextView.class);
    target.mTvMtMeetingDealNum = Utils.findRequiredViewAsType(source, R.id.tv_mt_meeting_deal_num, "field 'mTvMtMeetingDealNum'", TextView.class);
    target.mTvmMtMeetingManualStatus = Utils.findRequiredViewAsType(source, R.id.tv_mt_meeting_manual_status, "field 'mTvmMtMeetingManualStatus'", TextView.class);
    target.mViewMeetingCheckView = Utils.findRequiredView(source, R.id.ll_meeting_check_hint_view, "field 'mViewMeetingCheckView'");
    // tv_mt_meeting_project_auth is both a field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_mt_meeting_project_auth, "field 'mTvProjectAuth' and method 'onClickProjectAuth'");
    target.mTvProjectAuth = Utils.castView(view, R.id.tv_mt_meeting_project_auth, "field 'mTvProjectAuth'", TextView.class);
    viewProjectAuth = view;
    // The debouncing listener drops a tap made while the previous one is still dispatching, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProjectAuth();
      }
    });
    // ll_meeting_manual and ll_mt_meeting_attend_list only get handlers; the activity has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.ll_meeting_manual, "method 'onClickManual'");
    viewManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickManual();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mt_meeting_attend_list, "method 'onClickAttendList'");
    viewAttendList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAttendList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MTMeetingDtlActivity target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its references to the view tree.
    target.mImgMtMeeting = null;
    target.mTvMtMeetingSubject = null;
    target.mTvMtMeetingStatus = null;
    target.mTvMtMeetingTime = null;
    target.mTvtMeetingAddress = null;
    target.mViewXtTeacher = null;
    target.mTvMtMeetingXtTeacher = null;
    target.mViewMtTeacher = null;
    target.mTvMtMeetingMtTeacher = null;
    target.mViewDtTeacher = null;
    target.mTvMtMeetingDtTeacher = null;
    target.mTvMtMeetingApplyNum = null;
    target.mTvtMeetingAttendNum = null;
    target.mTvMeetingDealTeacher = null;
    target.mTvMtMeetingDealNum = null;
    target.mTvmMtMeetingManualStatus = null;
    target.mViewMeetingCheckView = null;
    target.mTvProjectAuth = null;

    // The listeners capture the activity, so clearing them removes the views' references back to
    // it.
    viewProjectAuth.setOnClickListener(null);
    viewProjectAuth = null;
    viewManual.setOnClickListener(null);
    viewManual = null;
    viewAttendList.setOnClickListener(null);
    viewAttendList = null;
  }
}
