/*
 * Declares the Dagger component that fills the injected fields of each screen listed below. It
 * depends on AppComponent, so it can use only what ActivityModule provides plus what AppComponent
 * exposes: the AppApplication and the ApiClientHolder. A component instance cannot be built
 * without an AppComponent instance. An activity's @Inject fields stay unset until it calls the
 * inject overload for its own class on a built component. Bindings marked @ActivityScope are
 * created once per component instance, so building one component per activity gives each activity
 * its own copies.
 */
package unnamed;

import android.app.Activity;

import com.lansanex.oa.xt.di.scope.ActivityScope;
import com.lansanex.oa.xt.ui.activity.core.AllSummaryActivity;
import com.lansanex.oa.xt.ui.activity.core.AreaBaseInfoActivity;
import com.lansanex.oa.xt.ui.activity.core.AreaBaseInfoAddActivity;
import com.lansanex.oa.xt.ui.activity.core.AreaBaseInfoDetailActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerAgentEditActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCostomerInfoEditActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListNearByActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerScreenActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerSearchActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerEditAddCustomerActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerInfoActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerVisitSignActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerVisitSignSystemActivity;
import com.lansanex.oa.xt.ui.activity.core.EverydaySummaryActivity;
import com.lansanex.oa.xt.ui.activity.core.EverydayTargetActivity;
import com.lansanex.oa.xt.ui.activity.core.MRManagerActivity;
import com.lansanex.oa.xt.ui.activity.core.MarketSummaryActivity;
import com.lansanex.oa.xt.ui.activity.core.MyDealerActivity;
import com.lansanex.oa.xt.ui.activity.core.MyTaskActivity;
import com.lansanex.oa.xt.ui.activity.core.NewDealerConfirmInfoActivity;
import com.lansanex.oa.xt.ui.activity.core.NewDealerInfoActivity;
import com.lansanex.oa.xt.ui.activity.core.OfflineServiceDetailActivity;
import com.lansanex.oa.xt.ui.activity.core.PerfectCustomerAddressActivity;
import com.lansanex.oa.xt.ui.activity.core.ProjectAuthActivity;
import com.lansanex.oa.xt.ui.activity.core.SelectCustomerTagActivity;
import com.lansanex.oa.xt.ui.activity.core.SelectGoodActivity;
import com.lansanex.oa.xt.ui.activity.core.SetTodayTargetActivity;
import com.lansanex.oa.xt.ui.activity.core.StoreAssessActivity;
import com.lansanex.oa.xt.ui.activity.core.VCXStoreAssessActivity;
import com.lansanex.oa.xt.ui.activity.core.VisitListAddActivity;
import com.lansanex.oa.xt.ui.activity.core.VisitListAddByPhoneActivity;
import com.lansanex.oa.xt.ui.activity.earnings.EarningsDetailActivity;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.global.XTManagerActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatFileActivity;
import com.lansanex.oa.xt.ui.activity.im.IMChatPictureVideoActivity;
import com.lansanex.oa.xt.ui.activity.im.IMColleagueDepartmentActivity;
import com.lansanex.oa.xt.ui.activity.im.IMColleagueDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMColleagueSearchActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCombineSearchActivity;
import com.lansanex.oa.xt.ui.activity.im.IMConfirmIntoGroupActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCustomerCoachingRecordActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCustomerFilterConditionActivity;
import com.lansanex.oa.xt.ui.activity.im.IMCustomerSearchActivity;
import com.lansanex.oa.xt.ui.activity.im.IMFaceToFaceShowGroupActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupAddMemberActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupListActivity;
import com.lansanex.oa.xt.ui.activity.im.IMLaunchGroupChatActivity;
import com.lansanex.oa.xt.ui.activity.im.IMMoreGroupMemberActivity;
import com.lansanex.oa.xt.ui.activity.im.IMUserDetailsActivity;
import com.lansanex.oa.xt.ui.activity.im.IMXTTeacherDetailsActivity;
import com.lansanex.oa.xt.ui.activity.live.LiveBroadcastListActivity;
import com.lansanex.oa.xt.ui.activity.meeting.MeetingDetailsActivity;
import com.lansanex.oa.xt.ui.activity.meeting.MeetingListActivity;
import com.lansanex.oa.xt.ui.activity.meeting.MeetingSignInActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRAddVisitRecordActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRCustomerInfoActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRDailyReportActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRDailyShareActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRDealerEditAddCustomerActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRDealerInfoActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRMyDailyActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRSetGoalActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRVisitSignActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTDealerAddCustomerActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTMeetingDtlActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTMeetingListActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTMeetingManualActivity;
import com.lansanex.oa.xt.ui.activity.mt.MTMyDealerActivity;
import com.lansanex.oa.xt.ui.activity.personal.PersonalInfoActivity;
import com.lansanex.oa.xt.ui.activity.personal.PersonalSettingActivity;
import com.lansanex.oa.xt.ui.activity.user.UserLoginActivity;
import com.lansanex.oa.xt.ui.activity.user.UserResetPwdActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Provision method for the Activity binding. AppComponent exposes no Activity, so this binding
     * must come from ActivityModule, or Dagger rejects the component when it processes it.
     */
    Activity getActivity();

    //核心模块
    void inject(DealerInfoActivity dealerInfoActivity);

    void inject(MarketSummaryActivity marketSummaryActivity);

    void inject(DealerVisitSignSystemActivity dealerVisitSignSystemActivity);

    void inject(DealerVisitSignActivity activity);

    void inject(NewDealerInfoActivity newDealerInfoActivity);

    void inject(NewDealerConfirmInfoActivity newDealerConfirmInfoActivity);

    void inject(VCXStoreAssessActivity vcxStoreAssessActivity);

    void inject(StoreAssessActivity storeAssessActivity);

    void inject(EverydaySummaryActivity everydaySummaryActivity);

    void inject(EverydayTargetActivity everydayTargetActivity);

    void inject(DealerAgentEditActivity dealerAgentEditActivity);

    void inject(DealerCustomerListActivity dealerCustomerListActivity);

    void inject(SelectCustomerTagActivity selectCustomerTagActivity);

    void inject(DealerCostomerInfoEditActivity dealerCostomerInfoEditActivity);

    void inject(DealerCustomerSearchActivity dealerCustomerSearchActivity);

    void inject(AreaBaseInfoAddActivity areaBaseInfoAddActivity);

    void inject(AreaBaseInfoActivity areaBaseInfoActivity);

    void inject(AreaBaseInfoDetailActivity areaBaseInfoDetailActivity);

    void inject(AllSummaryActivity allSummaryActivity);

    /**
     * Parameter names vary between overloads and have no effect on Dagger; only the parameter type
     * decides which overload is chosen and which members are injected.
     */
    void inject(DealerEditAddCustomerActivity activity);

    void inject(SelectGoodActivity selectGoodActivity);

    void inject(SetTodayTargetActivity setTargetActivity);

    void inject(DealerCustomerScreenActivity dealerCustomerScreenActivity);

    void inject(DealerCustomerListNearByActivity dealerCustomerListNearByActivity);

    void inject(DealerCustomerDetailsActivity activity);

    void inject(VisitListAddActivity activity);

    void inject(VisitListAddByPhoneActivity activity);

    void inject(MyDealerActivity myDealerActivity);

    void inject(ProjectAuthActivity activity);

    void inject(MyTaskActivity myTaskActivity);

    void inject(OfflineServiceDetailActivity activity);

    void inject(PerfectCustomerAddressActivity activity);

    //地推模块
    void inject(MTDealerAddCustomerActivity mtDealerAddCustomerActivity);

    void inject(MTMyDealerActivity mtMyDealerActivity);

    void inject(MTMeetingListActivity mtMeetingListActivity);

    void inject(MTMeetingDtlActivity mtMeetingDtlActivity);

    void inject(MTMeetingManualActivity mtMeetingManualActivity);

    //产代模块
    void inject(MRManagerActivity activity);

    /**
     * The MR-prefixed activities are distinct types from the similarly named core ones above. For
     * example, MRDealerEditAddCustomerActivity and DealerEditAddCustomerActivity each need their
     * own overload, and injecting one does nothing for the other.
     */
    void inject(MRDealerEditAddCustomerActivity activity);

    void inject(MRMyDailyActivity activity);

    void inject(MRSetGoalActivity activity);

    void inject(MRDealerInfoActivity activity);

    void inject(MRDailyReportActivity activity);

    void inject(MRAddVisitRecordActivity activity);

    void inject(MRDailyShareActivity activity);

    void inject(MRCustomerDetailsActivity activity);

    void inject(MRVisitSignActivity activity);

    void inject(MRCustomerInfoActivity activity);

    //主模块
    void inject(MainActivity activity);

    /**
     * Login and password-reset screens go through the same component type as every other screen,
     * so they can draw on the same bindings from ActivityModule and AppComponent.
     */
    void inject(UserLoginActivity activity);

    void inject(UserResetPwdActivity activity);

    //个人中心
    void inject(PersonalInfoActivity activity);

    void inject(PersonalSettingActivity activity);

    /**
     * The section headings are plain comments with no effect on Dagger. The meeting, earnings,
     * live, IM and management overloads below behave exactly like the ones above.
     */
    void inject(MeetingListActivity activity);

    void inject(MeetingDetailsActivity activity);

    void inject(MeetingSignInActivity activity);

    void inject(EarningsDetailActivity activity);

    void inject(LiveBroadcastListActivity activity);

    /**
     * Injection works on the instance passed in and returns nothing. Calling inject again on the
     * same activity reassigns its fields: fresh instances for unscoped bindings, and the same
     * instances for bindings scoped to this component or to AppComponent.
     */
    void inject(IMChatFileActivity activity);

    void inject(IMConfirmIntoGroupActivity activity);

    void inject(IMFaceToFaceShowGroupActivity activity);

    void inject(IMGroupListActivity activity);

    void inject(IMGroupDetailsActivity activity);

    void inject(IMUserDetailsActivity activity);

    void inject(IMColleagueSearchActivity activity);

    void inject(IMColleagueDetailsActivity activity);

    void inject(IMGroupCustomerDetailsActivity activity);

    void inject(IMCustomerSearchActivity activity);

    void inject(IMCustomerDetailsActivity activity);

    void inject(IMCustomerFilterConditionActivity activity);

    void inject(IMChatPictureVideoActivity activity);

    void inject(IMGroupAddMemberActivity activity);

    void inject(IMCombineSearchActivity activity);

    void inject(IMCustomerCoachingRecordActivity activity);

    void inject(IMMoreGroupMemberActivity activity);

    void inject(IMColleagueDepartmentActivity activity);

    void inject(IMXTTeacherDetailsActivity activity);

    void inject(IMLaunchGroupChatActivity activity);

    void inject(XTManagerActivity activity);
}
