package unnamed;

import android.app.Activity;

import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntityPage;
import com.lansanex.oa.xt.data.entity.IMChatFileEntityPage;
import com.lansanex.oa.xt.data.entity.IMCoachingRecordEntityPage;
import com.lansanex.oa.xt.data.entity.IMGroupListPage;
import com.lansanex.oa.xt.data.entity.LiveBroadcastEntityPage;
import com.lansanex.oa.xt.data.entity.MRDailyReportEntityPage;
import com.lansanex.oa.xt.data.entity.MRDealerEntityPage;
import com.lansanex.oa.xt.data.entity.MROfflineManagerVisitEntityPage;
import com.lansanex.oa.xt.data.entity.MRVisitRecordEntityPage;
import com.lansanex.oa.xt.data.entity.MTMeetingEntityPage;
import com.lansanex.oa.xt.data.entity.MeetingEntityPage;
import com.lansanex.oa.xt.data.entity.MyDealerEntityPage;
import com.lansanex.oa.xt.data.entity.MyTaskEntityPage;
import com.lansanex.oa.xt.mvp.presenter.MRMyDailyPresenter;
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
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.activity.global.StatusLayoutActivity;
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
import com.lansanex.oa.xt.ui.adapter.DealerCustomerAdapter;
import com.lansanex.oa.xt.ui.adapter.DealerMTMeetingListAdapter;
import com.lansanex.oa.xt.ui.adapter.IMChatFileAdapter;
import com.lansanex.oa.xt.ui.adapter.IMCoachingRecordAdapter;
import com.lansanex.oa.xt.ui.adapter.IMGroupListAdapter;
import com.lansanex.oa.xt.ui.adapter.LiveBroadcastAdapter;
import com.lansanex.oa.xt.ui.adapter.MRAddVisitRecordAdapter;
import com.lansanex.oa.xt.ui.adapter.MRDailyReportAdapter;
import com.lansanex.oa.xt.ui.adapter.MROfflineManagerVisitAdapter;
import com.lansanex.oa.xt.ui.adapter.MTMyDealerAdapter;
import com.lansanex.oa.xt.ui.adapter.MeetingListAdapter;
import com.lansanex.oa.xt.ui.adapter.MyDealerAdapter;
import com.lansanex.oa.xt.ui.adapter.MyTaskListAdapter;
import com.lansanex.oa.xt.ui.adapter.VisitListAddAdapter;
import com.lansanex.oa.xt.ui.adapter.XmrDealerAdapter;

import javax.inject.Provider;

/**
 *   Activity 级注入组件：为各页面创建 Presenter 并完成成员注入
 */
public final class ActivityComponentImpl implements ActivityComponent {
  /**
   * Fields come in one set per screen: a presenter provider, a BaseMvpActivity injector built from
   * it, then StatusLayoutActivity and RecyclerViewActivity injectors where the screen's field
   * types include those layers, and last the screen's own injector. The type argument of every
   * layer in a set must be the same presenter type as the set's provider.
   */
  private Provider<EverydayTargetPresenter2> everydayTargetPresenterProvider;

  private awe<BaseMvpActivity<EverydayTargetPresenter2>> everydayTargetBaseInjector;

  private awe<EverydayTargetActivity> everydayTargetActivityInjector;

  private Provider<TodayTargetPresenter> setTodayTargetPresenterProvider;

  private awe<BaseMvpActivity<TodayTargetPresenter>> setTodayTargetBaseInjector;

  private awe<StatusLayoutActivity<TodayTargetPresenter>>
      setTodayTargetStatusInjector;

  private awe<SetTodayTargetActivity> setTodayTargetActivityInjector;

  private Provider<DealerCustomerPresenter> visitListAddByPhonePresenterProvider;

  private awe<BaseMvpActivity<DealerCustomerPresenter>>
      visitListAddByPhoneBaseInjector;

  private awe<VisitListAddByPhoneActivity> visitListAddByPhoneActivityInjector;

  /**
   * This set uses EverydayTargetPresenter, while the everydayTarget set above uses
   * EverydayTargetPresenter2. The two types are filled from different factories and must not be
   * swapped.
   */
  private Provider<EverydayTargetPresenter> xtManagerPresenterProvider;

  private awe<BaseMvpActivity<EverydayTargetPresenter>> xtManagerBaseInjector;

  private awe<XTManagerActivity> xtManagerActivityInjector;

  private Provider<VisitRecordPresenter> dealerVisitSignPresenterProvider;

  private awe<BaseMvpActivity<VisitRecordPresenter>> dealerVisitSignBaseInjector;

  private awe<StatusLayoutActivity<VisitRecordPresenter>>
      dealerVisitSignStatusInjector;

  private awe<DealerVisitSignActivity> dealerVisitSignActivityInjector;

  private Provider<DealerTargetPresenter> dealerCustomerDetailsPresenterProvider;

  private awe<BaseMvpActivity<DealerTargetPresenter>>
      dealerCustomerDetailsBaseInjector;

  private awe<StatusLayoutActivity<DealerTargetPresenter>>
      dealerCustomerDetailsStatusInjector;

  private awe<DealerCustomerDetailsActivity> dealerCustomerDetailsActivityInjector;

  private Provider<EverydaySummaryPresenter> everydaySummaryPresenterProvider;

  private awe<BaseMvpActivity<EverydaySummaryPresenter>>
      everydaySummaryBaseInjector;

  private awe<StatusLayoutActivity<EverydaySummaryPresenter>>
      everydaySummaryStatusInjector;

  private awe<EverydaySummaryActivity> everydaySummaryActivityInjector;

  private Provider<DealerInfoPresenter> dealerInfoPresenterProvider;

  private awe<BaseMvpActivity<DealerInfoPresenter>> dealerInfoBaseInjector;

  private awe<DealerInfoActivity> dealerInfoActivityInjector;

  /**
   * This field has no provider or base injector of its own. It is assigned from
   * dealerInfoBaseInjector, so this screen gets its presenter from the same provider as
   * DealerInfoActivity.
   */
  private awe<NewDealerInfoActivity> newDealerInfoActivityInjector;

  /**
   * This field is also assigned from dealerInfoBaseInjector, so it shares the DealerInfoPresenter
   * provider with the two fields above.
   */
  private awe<NewDealerConfirmInfoActivity> newDealerConfirmInfoActivityInjector;

  private Provider<DealerDetailsPresenter> dealerCostomerInfoEditPresenterProvider;

  private awe<BaseMvpActivity<DealerDetailsPresenter>> dealerCostomerInfoEditBaseInjector;

  private awe<DealerCostomerInfoEditActivity> dealerCostomerInfoEditActivityInjector;

  private Provider<EverydayTargetDetailsPresenter> allSummaryPresenterProvider;

  private awe<BaseMvpActivity<EverydayTargetDetailsPresenter>> allSummaryBaseInjector;

  private awe<AllSummaryActivity> allSummaryActivityInjector;

  private Provider<MeetingListPresenter3> meetingListPresenterProvider;

  private awe<BaseMvpActivity<MeetingListPresenter3>> meetingListBaseInjector;

  private awe<StatusLayoutActivity<MeetingListPresenter3>> meetingListStatusInjector;

  private awe<RecyclerViewActivity<MeetingEntityPage, MeetingListAdapter, MeetingListPresenter3>>
      meetingListRecyclerInjector;

  private awe<MeetingListActivity> meetingListActivityInjector;

  private Provider<StatisticsPresenter> meetingDetailsPresenterProvider;

  private awe<BaseMvpActivity<StatisticsPresenter>> meetingDetailsBaseInjector;

  private awe<StatusLayoutActivity<StatisticsPresenter>>
      meetingDetailsStatusInjector;

  private awe<MeetingDetailsActivity> meetingDetailsActivityInjector;

  private Provider<MeetingApplyPresenter> meetingSignInPresenterProvider;

  private awe<BaseMvpActivity<MeetingApplyPresenter>> meetingSignInBaseInjector;

  private awe<StatusLayoutActivity<MeetingApplyPresenter>>
      meetingSignInStatusInjector;

  private awe<MeetingSignInActivity> meetingSignInActivityInjector;

  private Provider<CacheClearPresenter> personalSettingPresenterProvider;

  private awe<BaseMvpActivity<CacheClearPresenter>> personalSettingBaseInjector;

  private awe<PersonalSettingActivity> personalSettingActivityInjector;

  private Provider<AttachmentPresenter> personalInfoPresenterProvider;

  private awe<BaseMvpActivity<AttachmentPresenter>> personalInfoBaseInjector;

  private awe<PersonalInfoActivity> personalInfoActivityInjector;

  private Provider<ChatFilePresenter> imChatFilePresenterProvider;

  private awe<BaseMvpActivity<ChatFilePresenter>> imChatFileBaseInjector;

  private awe<StatusLayoutActivity<ChatFilePresenter>> imChatFileStatusInjector;

  private awe<RecyclerViewActivity<IMChatFileEntityPage, IMChatFileAdapter, ChatFilePresenter>>
      imChatFileRecyclerInjector;

  private awe<IMChatFileActivity> imChatFileActivityInjector;

  private Provider<CustomerFilterPresenter> imCustomerFilterConditionPresenterProvider;

  private awe<BaseMvpActivity<CustomerFilterPresenter>>
      imCustomerFilterConditionBaseInjector;

  private awe<StatusLayoutActivity<CustomerFilterPresenter>>
      imCustomerFilterConditionStatusInjector;

  private awe<IMCustomerFilterConditionActivity> imCustomerFilterConditionActivityInjector;

  private Provider<TeacherDetailsPresenter> imXTTeacherDetailsPresenterProvider;

  private awe<BaseMvpActivity<TeacherDetailsPresenter>> imXTTeacherDetailsBaseInjector;

  private awe<IMXTTeacherDetailsActivity> imXTTeacherDetailsActivityInjector;

  private Provider<CustomerListPresenter3> imCustomerSearchPresenterProvider;

  private awe<BaseMvpActivity<CustomerListPresenter3>> imCustomerSearchBaseInjector;

  private awe<IMCustomerSearchActivity> imCustomerSearchActivityInjector;

  private Provider<CustomerDetailsPresenter> imCustomerDetailsPresenterProvider;

  private awe<BaseMvpActivity<CustomerDetailsPresenter>>
      imCustomerDetailsBaseInjector;

  private awe<IMCustomerDetailsActivity> imCustomerDetailsActivityInjector;

  private Provider<ChatPictureVideoPresenter> imChatPictureVideoPresenterProvider;

  private awe<BaseMvpActivity<ChatPictureVideoPresenter>>
      imChatPictureVideoBaseInjector;

  private awe<StatusLayoutActivity<ChatPictureVideoPresenter>>
      imChatPictureVideoStatusInjector;

  private awe<IMChatPictureVideoActivity> imChatPictureVideoActivityInjector;

  private Provider<CoachingRecordSyncPresenter> imCustomerCoachingRecordPresenterProvider;

  private awe<BaseMvpActivity<CoachingRecordSyncPresenter>>
      imCustomerCoachingRecordBaseInjector;

  private awe<StatusLayoutActivity<CoachingRecordSyncPresenter>>
      imCustomerCoachingRecordStatusInjector;

  private awe<RecyclerViewActivity<IMCoachingRecordEntityPage, IMCoachingRecordAdapter, CoachingRecordSyncPresenter>>
      imCustomerCoachingRecordRecyclerInjector;

  private awe<IMCustomerCoachingRecordActivity> imCustomerCoachingRecordActivityInjector;

  private Provider<UserDetailsPresenter> imUserDetailsPresenterProvider;

  private awe<BaseMvpActivity<UserDetailsPresenter>> imUserDetailsBaseInjector;

  private awe<IMUserDetailsActivity> imUserDetailsActivityInjector;

  private Provider<GroupListPresenter> imGroupListPresenterProvider;

  private awe<BaseMvpActivity<GroupListPresenter>> imGroupListBaseInjector;

  private awe<StatusLayoutActivity<GroupListPresenter>> imGroupListStatusInjector;

  private awe<RecyclerViewActivity<IMGroupListPage, IMGroupListAdapter, GroupListPresenter>>
      imGroupListRecyclerInjector;

  private awe<IMGroupListActivity> imGroupListActivityInjector;

  private Provider<CreateGroupPresenter> imLaunchGroupChatPresenterProvider;

  private awe<BaseMvpActivity<CreateGroupPresenter>> imLaunchGroupChatBaseInjector;

  private awe<IMLaunchGroupChatActivity> imLaunchGroupChatActivityInjector;

  private Provider<CombineSearchPresenter> imCombineSearchPresenterProvider;

  private awe<BaseMvpActivity<CombineSearchPresenter>> imCombineSearchBaseInjector;

  private awe<IMCombineSearchActivity> imCombineSearchActivityInjector;

  private Provider<ColleagueDetailsPresenter> imColleagueDetailsPresenterProvider;

  private awe<BaseMvpActivity<ColleagueDetailsPresenter>>
      imColleagueDetailsBaseInjector;

  private awe<IMColleagueDetailsActivity> imColleagueDetailsActivityInjector;

  private Provider<DepartmentMemberPresenter> imColleagueDepartmentPresenterProvider;

  private awe<BaseMvpActivity<DepartmentMemberPresenter>>
      imColleagueDepartmentBaseInjector;

  private awe<StatusLayoutActivity<DepartmentMemberPresenter>>
      imColleagueDepartmentStatusInjector;

  private awe<IMColleagueDepartmentActivity> imColleagueDepartmentActivityInjector;

  private Provider<ColleagueSearchPresenter> imColleagueSearchPresenterProvider;

  private awe<BaseMvpActivity<ColleagueSearchPresenter>>
      imColleagueSearchBaseInjector;

  private awe<IMColleagueSearchActivity> imColleagueSearchActivityInjector;

  private Provider<GroupDetailsPresenter2> imGroupDetailsPresenterProvider;

  private awe<BaseMvpActivity<GroupDetailsPresenter2>> imGroupDetailsBaseInjector;

  private awe<IMGroupDetailsActivity> imGroupDetailsActivityInjector;

  /**
   * This field has no set of its own. It is assigned from imLaunchGroupChatBaseInjector, so the
   * screen receives a CreateGroupPresenter.
   */
  private awe<IMGroupAddMemberActivity> imGroupAddMemberActivityInjector;

  private Provider<FaceToFaceGroupPresenter> imFaceToFaceShowGroupPresenterProvider;

  private awe<BaseMvpActivity<FaceToFaceGroupPresenter>>
      imFaceToFaceShowGroupBaseInjector;

  private awe<IMFaceToFaceShowGroupActivity> imFaceToFaceShowGroupActivityInjector;

  private Provider<GroupDetailsPresenter> imConfirmIntoGroupPresenterProvider;

  private awe<BaseMvpActivity<GroupDetailsPresenter>> imConfirmIntoGroupBaseInjector;

  private awe<IMConfirmIntoGroupActivity> imConfirmIntoGroupActivityInjector;

  private Provider<ImGroupDetailsPresenter> imMoreGroupMemberPresenterProvider;

  private awe<BaseMvpActivity<ImGroupDetailsPresenter>> imMoreGroupMemberBaseInjector;

  private awe<IMMoreGroupMemberActivity> imMoreGroupMemberActivityInjector;

  /**
   * This field is assigned from imCustomerDetailsBaseInjector, so it is injected exactly like
   * IMCustomerDetailsActivity.
   */
  private awe<IMGroupCustomerDetailsActivity> imGroupCustomerDetailsActivityInjector;

  private Provider<MRDealerListPresenter> mrManagerPresenterProvider;

  private awe<BaseMvpActivity<MRDealerListPresenter>> mrManagerBaseInjector;

  private awe<StatusLayoutActivity<MRDealerListPresenter>> mrManagerStatusInjector;

  private awe<RecyclerViewActivity<MRDealerEntityPage, XmrDealerAdapter, MRDealerListPresenter>>
      mrManagerRecyclerInjector;

  private awe<MRManagerActivity> mrManagerActivityInjector;

  private Provider<MRCalendarTargetPresenter> mrSetGoalPresenterProvider;

  private awe<BaseMvpActivity<MRCalendarTargetPresenter>> mrSetGoalBaseInjector;

  private awe<MRSetGoalActivity> mrSetGoalActivityInjector;

  private Provider<DealerCustomerDetailPresenter> mrDealerEditAddCustomerPresenterProvider;

  private awe<BaseMvpActivity<DealerCustomerDetailPresenter>>
      mrDealerEditAddCustomerBaseInjector;

  private awe<MRDealerEditAddCustomerActivity> mrDealerEditAddCustomerActivityInjector;

  private Provider<OfflineVisitPresenter> mrOfflineVisitPresenterProvider;

  private awe<BaseMvpActivity<OfflineVisitPresenter>> mrOfflineVisitBaseInjector;

  private awe<StatusLayoutActivity<OfflineVisitPresenter>>
      mrOfflineVisitStatusInjector;

  private awe<RecyclerViewActivity<MROfflineManagerVisitEntityPage, MROfflineManagerVisitAdapter, OfflineVisitPresenter>>
      mrOfflineVisitRecyclerInjector;

  /**
   * This field is not named after the mrOfflineVisit set, but it is assigned from
   * mrOfflineVisitRecyclerInjector. The screen therefore receives an OfflineVisitPresenter through
   * the status and recycler layers.
   */
  private awe<MRCustomerDetailsActivity> mrCustomerDetailsActivityInjector;

  private Provider<DealerDetailsPresenter2> mrDealerInfoPresenterProvider;

  private awe<BaseMvpActivity<DealerDetailsPresenter2>> mrDealerInfoBaseInjector;

  private awe<MRDealerInfoActivity> mrDealerInfoActivityInjector;

  private Provider<DailyReportPresenter> mrDailyReportPresenterProvider;

  private awe<BaseMvpActivity<DailyReportPresenter>> mrDailyReportBaseInjector;

  private awe<StatusLayoutActivity<DailyReportPresenter>>
      mrDailyReportStatusInjector;

  private awe<RecyclerViewActivity<MRDailyReportEntityPage, MRDailyReportAdapter, DailyReportPresenter>>
      mrDailyReportRecyclerInjector;

  private awe<MRDailyReportActivity> mrDailyReportActivityInjector;

  private Provider<DailyReportListPresenter> mrAddVisitRecordPresenterProvider;

  private awe<BaseMvpActivity<DailyReportListPresenter>> mrAddVisitRecordBaseInjector;

  private awe<StatusLayoutActivity<DailyReportListPresenter>>
      mrAddVisitRecordStatusInjector;

  private awe<RecyclerViewActivity<MRVisitRecordEntityPage, MRAddVisitRecordAdapter, DailyReportListPresenter>>
      mrAddVisitRecordRecyclerInjector;

  private awe<MRAddVisitRecordActivity> mrAddVisitRecordActivityInjector;

  private Provider<MrVisitPresenter> mrCustomerInfoPresenterProvider;

  private awe<BaseMvpActivity<MrVisitPresenter>> mrCustomerInfoBaseInjector;

  private awe<MRCustomerInfoActivity> mrCustomerInfoActivityInjector;

  private Provider<OfflineManagerVisitPresenter> mrVisitSignPresenterProvider;

  private awe<BaseMvpActivity<OfflineManagerVisitPresenter>>
      mrVisitSignBaseInjector;

  private awe<MRVisitSignActivity> mrVisitSignActivityInjector;

  private Provider<MRMyDailyPresenter> mrMyDailyPresenterProvider;

  private awe<BaseMvpActivity<MRMyDailyPresenter>> mrMyDailyBaseInjector;

  private awe<MRMyDailyActivity> mrMyDailyActivityInjector;

  private Provider<MyDailyPresenter> mrDailySharePresenterProvider;

  private awe<BaseMvpActivity<MyDailyPresenter>> mrDailyShareBaseInjector;

  private awe<StatusLayoutActivity<MyDailyPresenter>> mrDailyShareStatusInjector;

  private awe<MRDailyShareActivity> mrDailyShareActivityInjector;

  private Provider<TaskListPresenter> myTaskPresenterProvider;

  private awe<BaseMvpActivity<TaskListPresenter>> myTaskBaseInjector;

  private awe<StatusLayoutActivity<TaskListPresenter>> myTaskStatusInjector;

  private awe<RecyclerViewActivity<MyTaskEntityPage, MyTaskListAdapter, TaskListPresenter>>
      myTaskRecyclerInjector;

  private awe<MyTaskActivity> myTaskActivityInjector;

  private Provider<OfflineServiceDetailPresenter> offlineServiceDetailPresenterProvider;

  private awe<BaseMvpActivity<OfflineServiceDetailPresenter>>
      offlineServiceDetailBaseInjector;

  private awe<StatusLayoutActivity<OfflineServiceDetailPresenter>>
      offlineServiceDetailStatusInjector;

  private awe<OfflineServiceDetailActivity> offlineServiceDetailActivityInjector;

  private Provider<FollowUpSubmitPresenter> dealerVisitSignSystemPresenterProvider;

  private awe<BaseMvpActivity<FollowUpSubmitPresenter>>
      dealerVisitSignSystemBaseInjector;

  private awe<StatusLayoutActivity<FollowUpSubmitPresenter>>
      dealerVisitSignSystemStatusInjector;

  private awe<DealerVisitSignSystemActivity> dealerVisitSignSystemActivityInjector;

  private Provider<AuthCodePresenter> projectAuthPresenterProvider;

  private awe<BaseMvpActivity<AuthCodePresenter>> projectAuthBaseInjector;

  private awe<ProjectAuthActivity> projectAuthActivityInjector;

  private Provider<RecommendPresenter> storeAssessPresenterProvider;

  private awe<BaseMvpActivity<RecommendPresenter>> storeAssessBaseInjector;

  private awe<StatusLayoutActivity<RecommendPresenter>> storeAssessStatusInjector;

  private awe<StoreAssessActivity> storeAssessActivityInjector;

  /**
   * This field shares storeAssessStatusInjector with StoreAssessActivity, so both screens get a
   * RecommendPresenter.
   */
  private awe<VCXStoreAssessActivity> vcxStoreAssessActivityInjector;

  private Provider<IMGroupPresenter> mainPresenterProvider;

  private awe<BaseMvpActivity<IMGroupPresenter>> mainBaseInjector;

  private awe<MainActivity> mainActivityInjector;

  private Provider<MeetingListPresenter2> mtMeetingListPresenterProvider;

  private awe<BaseMvpActivity<MeetingListPresenter2>> mtMeetingListBaseInjector;

  private awe<StatusLayoutActivity<MeetingListPresenter2>>
      mtMeetingListStatusInjector;

  private awe<RecyclerViewActivity<MTMeetingEntityPage, DealerMTMeetingListAdapter, MeetingListPresenter2>>
      mtMeetingListRecyclerInjector;

  private awe<MTMeetingListActivity> mtMeetingListActivityInjector;

  private Provider<DealerListPresenter> mtMyDealerPresenterProvider;

  private awe<BaseMvpActivity<DealerListPresenter>> mtMyDealerBaseInjector;

  private awe<StatusLayoutActivity<DealerListPresenter>> mtMyDealerStatusInjector;

  private awe<RecyclerViewActivity<MyDealerEntityPage, MTMyDealerAdapter, DealerListPresenter>>
      mtMyDealerRecyclerInjector;

  private awe<MTMyDealerActivity> mtMyDealerActivityInjector;

  private Provider<MeetingDetailPresenter> mtMeetingDtlPresenterProvider;

  private awe<BaseMvpActivity<MeetingDetailPresenter>> mtMeetingDtlBaseInjector;

  private awe<StatusLayoutActivity<MeetingDetailPresenter>>
      mtMeetingDtlStatusInjector;

  private awe<MTMeetingDtlActivity> mtMeetingDtlActivityInjector;

  private Provider<MeetingDocumentPresenter> mtMeetingManualPresenterProvider;

  private awe<BaseMvpActivity<MeetingDocumentPresenter>>
      mtMeetingManualBaseInjector;

  private awe<StatusLayoutActivity<MeetingDocumentPresenter>>
      mtMeetingManualStatusInjector;

  private awe<MTMeetingManualActivity> mtMeetingManualActivityInjector;

  private Provider<CustomerTagPresenter> selectCustomerTagPresenterProvider;

  private awe<BaseMvpActivity<CustomerTagPresenter>> selectCustomerTagBaseInjector;

  private awe<SelectCustomerTagActivity> selectCustomerTagActivityInjector;

  private Provider<MeetingSubjectPresenter> dealerCustomerScreenPresenterProvider;

  private awe<BaseMvpActivity<MeetingSubjectPresenter>>
      dealerCustomerScreenBaseInjector;

  private awe<DealerCustomerScreenActivity> dealerCustomerScreenActivityInjector;

  private Provider<DealerAddCustomerPresenter> mtDealerAddCustomerPresenterProvider;

  private awe<BaseMvpActivity<DealerAddCustomerPresenter>> mtDealerAddCustomerBaseInjector;

  private awe<MTDealerAddCustomerActivity> mtDealerAddCustomerActivityInjector;

  private Provider<CustomerStatisticPresenter> dealerCustomerListPresenterProvider;

  private awe<BaseMvpActivity<CustomerStatisticPresenter>> dealerCustomerListBaseInjector;

  private awe<DealerCustomerListActivity> dealerCustomerListActivityInjector;

  private Provider<CustomerSearchPresenter> dealerCustomerSearchPresenterProvider;

  private awe<BaseMvpActivity<CustomerSearchPresenter>>
      dealerCustomerSearchBaseInjector;

  private awe<StatusLayoutActivity<CustomerSearchPresenter>>
      dealerCustomerSearchStatusInjector;

  private awe<RecyclerViewActivity<DealerCustomerEntityPage, DealerCustomerAdapter, CustomerSearchPresenter>>
      dealerCustomerSearchRecyclerInjector;

  private awe<DealerCustomerSearchActivity> dealerCustomerSearchActivityInjector;

  private Provider<NearbyCustomerPresenter> dealerCustomerListNearByPresenterProvider;

  private awe<BaseMvpActivity<NearbyCustomerPresenter>>
      dealerCustomerListNearByBaseInjector;

  private awe<DealerCustomerListNearByActivity> dealerCustomerListNearByActivityInjector;

  private Provider<CustomerAddressPresenter> perfectCustomerAddressPresenterProvider;

  private awe<BaseMvpActivity<CustomerAddressPresenter>>
      perfectCustomerAddressBaseInjector;

  private awe<PerfectCustomerAddressActivity> perfectCustomerAddressActivityInjector;

  private Provider<LiveBroadcastPresenter> liveBroadcastPresenterProvider;

  private awe<BaseMvpActivity<LiveBroadcastPresenter>> liveBroadcastBaseInjector;

  private awe<StatusLayoutActivity<LiveBroadcastPresenter>>
      liveBroadcastStatusInjector;

  private awe<RecyclerViewActivity<LiveBroadcastEntityPage, LiveBroadcastAdapter, LiveBroadcastPresenter>>
      liveBroadcastRecyclerInjector;

  private awe<LiveBroadcastListActivity> liveBroadcastListActivityInjector;

  private Provider<EarningsDetailPresenter> earningsDetailPresenterProvider;

  private awe<BaseMvpActivity<EarningsDetailPresenter>> earningsDetailBaseInjector;

  private awe<StatusLayoutActivity<EarningsDetailPresenter>>
      earningsDetailStatusInjector;

  private awe<EarningsDetailActivity> earningsDetailActivityInjector;

  private Provider<AreaDetailPresenter> areaBaseInfoPresenterProvider;

  private awe<BaseMvpActivity<AreaDetailPresenter>> areaBaseInfoBaseInjector;

  /**
   * This field and the two below all come from areaBaseInfoBaseInjector, so the three area screens
   * share one presenter provider.
   */
  private awe<AreaBaseInfoDetailActivity> areaBaseInfoDetailActivityInjector;

  private awe<AreaBaseInfoActivity> areaBaseInfoActivityInjector;

  private awe<AreaBaseInfoAddActivity> areaBaseInfoAddActivityInjector;

  private Provider<GoodListPresenter> selectGoodPresenterProvider;

  private awe<BaseMvpActivity<GoodListPresenter>> selectGoodBaseInjector;

  private awe<SelectGoodActivity> selectGoodActivityInjector;

  private Provider<DealerAgentPresenter> dealerAgentEditPresenterProvider;

  private awe<BaseMvpActivity<DealerAgentPresenter>> dealerAgentEditBaseInjector;

  private awe<DealerAgentEditActivity> dealerAgentEditActivityInjector;

  /**
   * These two providers are declared late in the class but are assigned first. Every presenter
   * factory reads coreDependencyProvider, so it must hold a value before any factory call runs.
   */
  private Provider<Activity> activityProvider;

  private Provider<ApiClientHolder> coreDependencyProvider;

  private Provider<LoginPresenter> userLoginPresenterProvider;

  private awe<BaseMvpActivity<LoginPresenter>> userLoginBaseInjector;

  private awe<UserLoginActivity> userLoginActivityInjector;

  private Provider<ResetPwdPresenter> userResetPwdPresenterProvider;

  private awe<BaseMvpActivity<ResetPwdPresenter>> userResetPwdBaseInjector;

  private awe<UserResetPwdActivity> userResetPwdActivityInjector;

  private Provider<DealerListPresenter2> myDealerPresenterProvider;

  private awe<BaseMvpActivity<DealerListPresenter2>> myDealerBaseInjector;

  private awe<StatusLayoutActivity<DealerListPresenter2>> myDealerStatusInjector;

  private awe<RecyclerViewActivity<MyDealerEntityPage, MyDealerAdapter, DealerListPresenter2>>
      myDealerRecyclerInjector;

  private awe<MyDealerActivity> myDealerActivityInjector;

  private Provider<VisitListPresenter> visitListAddPresenterProvider;

  private awe<BaseMvpActivity<VisitListPresenter>> visitListAddBaseInjector;

  private awe<StatusLayoutActivity<VisitListPresenter>> visitListAddStatusInjector;

  private awe<RecyclerViewActivity<DealerCustomerEntityPage, VisitListAddAdapter, VisitListPresenter>>
      visitListAddRecyclerInjector;

  private awe<VisitListAddActivity> visitListAddActivityInjector;

  private Provider<TargetPresenter> dealerEditAddCustomerPresenterProvider;

  private awe<BaseMvpActivity<TargetPresenter>> dealerEditAddCustomerBaseInjector;

  private awe<DealerEditAddCustomerActivity> dealerEditAddCustomerActivityInjector;

  private Provider<DealerMarketPresenter> marketSummaryPresenterProvider;

  private awe<BaseMvpActivity<DealerMarketPresenter>> marketSummaryBaseInjector;

  private awe<StatusLayoutActivity<DealerMarketPresenter>>
      marketSummaryStatusInjector;

  private awe<MarketSummaryActivity> marketSummaryActivityInjector;

  /**
   * The constructor is private, so it is reached only through ActivityComponentBuilder.build(),
   * and build() has already rejected a missing module or component. The assert is checked only
   * when assertions are enabled.
   */
  private ActivityComponentImpl(ActivityComponentBuilder builder) {
    assert builder != null;
    // These calls must run in this order. The first group assigns coreDependencyProvider, which
    // every factory in the later groups uses. The third group reuses
    // imCustomerDetailsBaseInjector, which the second group assigns. Running a group early would
    // hand null to those calls.
    initializeFirstGroup(builder);
    initializeSecondGroup(builder);
    initializeThirdGroup(builder);
    initializeFourthGroup(builder);
    initializeFifthGroup(builder);
  }

  /**
   * Each call returns a new, empty builder. Nothing is shared between components built from
   * different builders.
   */
  public static ActivityComponentBuilder builder() {
    return new ActivityComponentBuilder();
  }

  private void initializeFirstGroup(final ActivityComponentBuilder builder) {

    // builder.activityModule is read here, once, during construction. Setting a different module
    // on the builder after build() does not change this component.
    this.activityProvider =
        awm.a(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // 从 AppComponent 取依赖，返回 null 时抛出异常
    this.coreDependencyProvider =
        new awh() {
          // The AppComponent is copied into this field when the provider object is created. A
          // later call to builder.appComponent(...) does not affect this component.
          private final AppComponent appComponent = builder.appComponent;

          // b() only forwards to a(), so both entry points go through the same null check.
          @Override
          public Object b() {
            return a();
          }

          public ApiClientHolder a() {
            // getUserComponent is called again on every request, and the null check runs on each
            // call to a() or b(), not during build(). A null result only surfaces when a presenter
            // is asked for.
            ApiClientHolder apiClientHolder = appComponent.getUserComponent();
            if (apiClientHolder == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return apiClientHolder;
          }
        };

    // Every presenter factory takes awl.a() and coreDependencyProvider. This is why
    // coreDependencyProvider is assigned just above, before any factory call.
    this.userLoginPresenterProvider =
        LoginPresenterFactory.create(awl.a(), coreDependencyProvider);

    // The base injector takes the presenter provider assigned on the line above. Swapping these
    // two lines would pass a null provider.
    this.userLoginBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), userLoginPresenterProvider);

    // The login screen has no status or recycler layer, so its injector is built straight from the
    // base injector. This matches the field's type.
    this.userLoginActivityInjector = awl.a(userLoginBaseInjector);
    this.userResetPwdPresenterProvider = PasswordPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.userResetPwdBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), userResetPwdPresenterProvider);

    this.userResetPwdActivityInjector = awl.a(userResetPwdBaseInjector);

    this.myDealerPresenterProvider = DealerListPresenter2Factory.create(awl.a(), coreDependencyProvider);

    this.myDealerBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), myDealerPresenterProvider);

    // The status, recycler and activity injectors each wrap the field assigned just before them.
    // The lines must stay in the order base, status, recycler, activity.
    this.myDealerStatusInjector = awl.a(myDealerBaseInjector);

    this.myDealerRecyclerInjector = awl.a(myDealerStatusInjector);

    this.myDealerActivityInjector = awl.a(myDealerRecyclerInjector);

    this.visitListAddPresenterProvider = VisitListPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.visitListAddBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), visitListAddPresenterProvider);

    this.visitListAddStatusInjector = awl.a(visitListAddBaseInjector);

    this.visitListAddRecyclerInjector = awl.a(visitListAddStatusInjector);

    this.visitListAddActivityInjector = awl.a(visitListAddRecyclerInjector);

    this.dealerEditAddCustomerPresenterProvider = TargetPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.dealerEditAddCustomerBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), dealerEditAddCustomerPresenterProvider);

    this.dealerEditAddCustomerActivityInjector = awl.a(dealerEditAddCustomerBaseInjector);

    this.marketSummaryPresenterProvider = DealerMarketPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.marketSummaryBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), marketSummaryPresenterProvider);

    // This screen has a status layer but no recycler layer, so the activity injector wraps the
    // status injector directly.
    this.marketSummaryStatusInjector = awl.a(marketSummaryBaseInjector);

    this.marketSummaryActivityInjector = awl.a(marketSummaryStatusInjector);

    // This set uses EverydayTargetPresenterFactory2. The xtManager set below uses
    // EverydayTargetPresenterFactory, which gives a different presenter type.
    this.everydayTargetPresenterProvider = EverydayTargetPresenterFactory2.create(awl.a(), coreDependencyProvider);

    this.everydayTargetBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), everydayTargetPresenterProvider);

    this.everydayTargetActivityInjector = awl.a(everydayTargetBaseInjector);

    this.setTodayTargetPresenterProvider = TodayTargetPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.setTodayTargetBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), setTodayTargetPresenterProvider);

    this.setTodayTargetStatusInjector = awl.a(setTodayTargetBaseInjector);

    this.setTodayTargetActivityInjector = awl.a(setTodayTargetStatusInjector);

    this.visitListAddByPhonePresenterProvider = DealerCustomerPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.visitListAddByPhoneBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), visitListAddByPhonePresenterProvider);

    this.visitListAddByPhoneActivityInjector = awl.a(visitListAddByPhoneBaseInjector);

    this.xtManagerPresenterProvider = EverydayTargetPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.xtManagerBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), xtManagerPresenterProvider);

    this.xtManagerActivityInjector = awl.a(xtManagerBaseInjector);

    this.dealerVisitSignPresenterProvider = VisitRecordPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.dealerVisitSignBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), dealerVisitSignPresenterProvider);

    this.dealerVisitSignStatusInjector = awl.a(dealerVisitSignBaseInjector);

    this.dealerVisitSignActivityInjector = awl.a(dealerVisitSignStatusInjector);

    this.dealerCustomerDetailsPresenterProvider = DealerTargetPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.dealerCustomerDetailsBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), dealerCustomerDetailsPresenterProvider);

    this.dealerCustomerDetailsStatusInjector = awl.a(dealerCustomerDetailsBaseInjector);

    this.dealerCustomerDetailsActivityInjector = awl.a(dealerCustomerDetailsStatusInjector);

    this.everydaySummaryPresenterProvider = EverydaySummaryPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.everydaySummaryBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), everydaySummaryPresenterProvider);

    this.everydaySummaryStatusInjector = awl.a(everydaySummaryBaseInjector);

    this.everydaySummaryActivityInjector = awl.a(everydaySummaryStatusInjector);

    this.dealerInfoPresenterProvider = DealerInfoPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.dealerInfoBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), dealerInfoPresenterProvider);

    this.dealerInfoActivityInjector = awl.a(dealerInfoBaseInjector);

    // This reuses dealerInfoBaseInjector rather than building a new set. Changing
    // dealerInfoPresenterProvider changes the presenter for all three dealer info screens.
    this.newDealerInfoActivityInjector = awl.a(dealerInfoBaseInjector);

    // This is the third screen on dealerInfoBaseInjector, and it must stay after the assignment at
    // the top of this trio.
    this.newDealerConfirmInfoActivityInjector = awl.a(dealerInfoBaseInjector);
  }

  private void initializeSecondGroup(final ActivityComponentBuilder builder) {

    this.dealerCostomerInfoEditPresenterProvider = DealerDetailsPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.dealerCostomerInfoEditBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), dealerCostomerInfoEditPresenterProvider);

    this.dealerCostomerInfoEditActivityInjector = awl.a(dealerCostomerInfoEditBaseInjector);

    this.allSummaryPresenterProvider = EverydayTargetDetailsPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.allSummaryBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), allSummaryPresenterProvider);

    this.allSummaryActivityInjector = awl.a(allSummaryBaseInjector);

    // From here on, every factory still reads coreDependencyProvider. That field is set only in
    // initializeFirstGroup, so this group must run after it.
    this.meetingListPresenterProvider = MeetingListPresenter_Factory.create(awl.a(), coreDependencyProvider);

    this.meetingListBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), meetingListPresenterProvider);

    this.meetingListStatusInjector = awl.a(meetingListBaseInjector);

    this.meetingListRecyclerInjector = awl.a(meetingListStatusInjector);

    this.meetingListActivityInjector = awl.a(meetingListRecyclerInjector);

    this.meetingDetailsPresenterProvider = StatisticsPresenter_Factory.create(awl.a(), coreDependencyProvider);

    this.meetingDetailsBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), meetingDetailsPresenterProvider);

    this.meetingDetailsStatusInjector = awl.a(meetingDetailsBaseInjector);

    this.meetingDetailsActivityInjector = awl.a(meetingDetailsStatusInjector);

    this.meetingSignInPresenterProvider = MeetingApplyPresenter_Factory.create(awl.a(), coreDependencyProvider);

    this.meetingSignInBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), meetingSignInPresenterProvider);

    this.meetingSignInStatusInjector = awl.a(meetingSignInBaseInjector);

    this.meetingSignInActivityInjector = awl.a(meetingSignInStatusInjector);

    this.personalSettingPresenterProvider = CacheClearPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.personalSettingBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), personalSettingPresenterProvider);

    this.personalSettingActivityInjector = awl.a(personalSettingBaseInjector);

    this.personalInfoPresenterProvider = AttachmentPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.personalInfoBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), personalInfoPresenterProvider);

    this.personalInfoActivityInjector = awl.a(personalInfoBaseInjector);

    this.imChatFilePresenterProvider = ChatFilePresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imChatFileBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imChatFilePresenterProvider);

    this.imChatFileStatusInjector = awl.a(imChatFileBaseInjector);

    this.imChatFileRecyclerInjector = awl.a(imChatFileStatusInjector);

    this.imChatFileActivityInjector = awl.a(imChatFileRecyclerInjector);

    this.imCustomerFilterConditionPresenterProvider = CustomerFilterPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imCustomerFilterConditionBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imCustomerFilterConditionPresenterProvider);

    this.imCustomerFilterConditionStatusInjector = awl.a(imCustomerFilterConditionBaseInjector);

    this.imCustomerFilterConditionActivityInjector = awl.a(imCustomerFilterConditionStatusInjector);

    this.imXTTeacherDetailsPresenterProvider = TeacherDetailsPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imXTTeacherDetailsBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imXTTeacherDetailsPresenterProvider);

    this.imXTTeacherDetailsActivityInjector = awl.a(imXTTeacherDetailsBaseInjector);

    this.imCustomerSearchPresenterProvider = CustomerListPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imCustomerSearchBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imCustomerSearchPresenterProvider);

    this.imCustomerSearchActivityInjector = awl.a(imCustomerSearchBaseInjector);

    this.imCustomerDetailsPresenterProvider = CustomerDetailsPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imCustomerDetailsBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imCustomerDetailsPresenterProvider);

    this.imCustomerDetailsActivityInjector = awl.a(imCustomerDetailsBaseInjector);

    this.imChatPictureVideoPresenterProvider = ChatPictureVideoPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imChatPictureVideoBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imChatPictureVideoPresenterProvider);

    this.imChatPictureVideoStatusInjector = awl.a(imChatPictureVideoBaseInjector);

    this.imChatPictureVideoActivityInjector = awl.a(imChatPictureVideoStatusInjector);

    this.imCustomerCoachingRecordPresenterProvider = CoachingRecordSyncPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imCustomerCoachingRecordBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imCustomerCoachingRecordPresenterProvider);

    this.imCustomerCoachingRecordStatusInjector = awl.a(imCustomerCoachingRecordBaseInjector);

    this.imCustomerCoachingRecordRecyclerInjector = awl.a(imCustomerCoachingRecordStatusInjector);

    this.imCustomerCoachingRecordActivityInjector = awl.a(imCustomerCoachingRecordRecyclerInjector);

    // The field type is Provider<UserDetailsPresenter>, and it is filled by
    // CustomerDetailsPresenterFactory2. Whatever that factory creates must be a
    // UserDetailsPresenter for the base injector's type to match.
    this.imUserDetailsPresenterProvider = CustomerDetailsPresenterFactory2.create(awl.a(), coreDependencyProvider);

    this.imUserDetailsBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imUserDetailsPresenterProvider);

    this.imUserDetailsActivityInjector = awl.a(imUserDetailsBaseInjector);

    this.imGroupListPresenterProvider = GroupListPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imGroupListBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imGroupListPresenterProvider);

    this.imGroupListStatusInjector = awl.a(imGroupListBaseInjector);

    this.imGroupListRecyclerInjector = awl.a(imGroupListStatusInjector);

    this.imGroupListActivityInjector = awl.a(imGroupListRecyclerInjector);
  }

  private void initializeThirdGroup(final ActivityComponentBuilder builder) {

    this.imLaunchGroupChatPresenterProvider = CreateGroupPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imLaunchGroupChatBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imLaunchGroupChatPresenterProvider);

    this.imLaunchGroupChatActivityInjector = awl.a(imLaunchGroupChatBaseInjector);

    this.imCombineSearchPresenterProvider = CombineSearchPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imCombineSearchBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imCombineSearchPresenterProvider);

    this.imCombineSearchActivityInjector = awl.a(imCombineSearchBaseInjector);

    this.imColleagueDetailsPresenterProvider = ColleagueDetailsPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imColleagueDetailsBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imColleagueDetailsPresenterProvider);

    this.imColleagueDetailsActivityInjector = awl.a(imColleagueDetailsBaseInjector);

    this.imColleagueDepartmentPresenterProvider = DepartmentMemberPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imColleagueDepartmentBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imColleagueDepartmentPresenterProvider);

    this.imColleagueDepartmentStatusInjector = awl.a(imColleagueDepartmentBaseInjector);

    this.imColleagueDepartmentActivityInjector = awl.a(imColleagueDepartmentStatusInjector);

    this.imColleagueSearchPresenterProvider = ColleagueSearchPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imColleagueSearchBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imColleagueSearchPresenterProvider);

    this.imColleagueSearchActivityInjector = awl.a(imColleagueSearchBaseInjector);

    this.imGroupDetailsPresenterProvider = GroupDetailsPresenterFactory2.create(awl.a(), coreDependencyProvider);

    this.imGroupDetailsBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imGroupDetailsPresenterProvider);

    this.imGroupDetailsActivityInjector = awl.a(imGroupDetailsBaseInjector);

    // This reuses imLaunchGroupChatBaseInjector, which is assigned earlier in this method. The
    // line must stay below that assignment.
    this.imGroupAddMemberActivityInjector = awl.a(imLaunchGroupChatBaseInjector);

    this.imFaceToFaceShowGroupPresenterProvider = FaceToFaceGroupPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imFaceToFaceShowGroupBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imFaceToFaceShowGroupPresenterProvider);

    this.imFaceToFaceShowGroupActivityInjector = awl.a(imFaceToFaceShowGroupBaseInjector);

    this.imConfirmIntoGroupPresenterProvider = GroupDetailsPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imConfirmIntoGroupBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imConfirmIntoGroupPresenterProvider);

    this.imConfirmIntoGroupActivityInjector = awl.a(imConfirmIntoGroupBaseInjector);

    this.imMoreGroupMemberPresenterProvider = ImGroupDetailsPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.imMoreGroupMemberBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), imMoreGroupMemberPresenterProvider);

    this.imMoreGroupMemberActivityInjector = awl.a(imMoreGroupMemberBaseInjector);

    // This reads imCustomerDetailsBaseInjector, which is assigned in initializeSecondGroup. It
    // only holds a value because the constructor runs the second group before this one.
    this.imGroupCustomerDetailsActivityInjector = awl.a(imCustomerDetailsBaseInjector);

    this.mrManagerPresenterProvider = MRDealerListPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mrManagerBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mrManagerPresenterProvider);

    this.mrManagerStatusInjector = awl.a(mrManagerBaseInjector);

    this.mrManagerRecyclerInjector = awl.a(mrManagerStatusInjector);

    this.mrManagerActivityInjector = awl.a(mrManagerRecyclerInjector);

    this.mrSetGoalPresenterProvider = MRCalendarTargetPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mrSetGoalBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mrSetGoalPresenterProvider);

    this.mrSetGoalActivityInjector = awl.a(mrSetGoalBaseInjector);

    this.mrDealerEditAddCustomerPresenterProvider = DealerCustomerDetailPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mrDealerEditAddCustomerBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mrDealerEditAddCustomerPresenterProvider);

    this.mrDealerEditAddCustomerActivityInjector = awl.a(mrDealerEditAddCustomerBaseInjector);

    this.mrOfflineVisitPresenterProvider = OfflineVisitPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mrOfflineVisitBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mrOfflineVisitPresenterProvider);

    this.mrOfflineVisitStatusInjector = awl.a(mrOfflineVisitBaseInjector);

    this.mrOfflineVisitRecyclerInjector = awl.a(mrOfflineVisitStatusInjector);

    // The MR customer details screen is chained onto the offline visit recycler injector. Any
    // change to the mrOfflineVisit set reaches this screen.
    this.mrCustomerDetailsActivityInjector = awl.a(mrOfflineVisitRecyclerInjector);

    this.mrDealerInfoPresenterProvider = DealerDetailsPresenterFactory2.create(awl.a(), coreDependencyProvider);

    this.mrDealerInfoBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mrDealerInfoPresenterProvider);

    this.mrDealerInfoActivityInjector = awl.a(mrDealerInfoBaseInjector);

    this.mrDailyReportPresenterProvider = DailyReportPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mrDailyReportBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mrDailyReportPresenterProvider);

    this.mrDailyReportStatusInjector = awl.a(mrDailyReportBaseInjector);

    this.mrDailyReportRecyclerInjector = awl.a(mrDailyReportStatusInjector);

    this.mrDailyReportActivityInjector = awl.a(mrDailyReportRecyclerInjector);

    this.mrAddVisitRecordPresenterProvider = DailyReportListPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mrAddVisitRecordBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mrAddVisitRecordPresenterProvider);

    this.mrAddVisitRecordStatusInjector = awl.a(mrAddVisitRecordBaseInjector);

    this.mrAddVisitRecordRecyclerInjector = awl.a(mrAddVisitRecordStatusInjector);

    this.mrAddVisitRecordActivityInjector = awl.a(mrAddVisitRecordRecyclerInjector);

    this.mrCustomerInfoPresenterProvider = MrVisitPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mrCustomerInfoBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mrCustomerInfoPresenterProvider);

    this.mrCustomerInfoActivityInjector = awl.a(mrCustomerInfoBaseInjector);
  }

  private void initializeFourthGroup(final ActivityComponentBuilder builder) {

    this.mrVisitSignPresenterProvider = OfflineManagerVisitPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mrVisitSignBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mrVisitSignPresenterProvider);

    this.mrVisitSignActivityInjector = awl.a(mrVisitSignBaseInjector);

    this.mrMyDailyPresenterProvider = MRMyDailyPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mrMyDailyBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mrMyDailyPresenterProvider);

    this.mrMyDailyActivityInjector = awl.a(mrMyDailyBaseInjector);

    this.mrDailySharePresenterProvider = MyDailyPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mrDailyShareBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mrDailySharePresenterProvider);

    this.mrDailyShareStatusInjector = awl.a(mrDailyShareBaseInjector);

    this.mrDailyShareActivityInjector = awl.a(mrDailyShareStatusInjector);

    this.myTaskPresenterProvider = TaskListPresenter_Factory.create(awl.a(), coreDependencyProvider);

    this.myTaskBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), myTaskPresenterProvider);

    this.myTaskStatusInjector = awl.a(myTaskBaseInjector);

    this.myTaskRecyclerInjector = awl.a(myTaskStatusInjector);

    this.myTaskActivityInjector = awl.a(myTaskRecyclerInjector);

    this.offlineServiceDetailPresenterProvider = OfflineServiceDetailPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.offlineServiceDetailBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), offlineServiceDetailPresenterProvider);

    this.offlineServiceDetailStatusInjector = awl.a(offlineServiceDetailBaseInjector);

    this.offlineServiceDetailActivityInjector = awl.a(offlineServiceDetailStatusInjector);

    this.dealerVisitSignSystemPresenterProvider = FollowUpSubmitPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.dealerVisitSignSystemBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), dealerVisitSignSystemPresenterProvider);

    this.dealerVisitSignSystemStatusInjector = awl.a(dealerVisitSignSystemBaseInjector);

    this.dealerVisitSignSystemActivityInjector = awl.a(dealerVisitSignSystemStatusInjector);

    this.projectAuthPresenterProvider = AuthCodePresenterFactory.create(awl.a(), coreDependencyProvider);

    this.projectAuthBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), projectAuthPresenterProvider);

    this.projectAuthActivityInjector = awl.a(projectAuthBaseInjector);

    this.storeAssessPresenterProvider = RecommendPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.storeAssessBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), storeAssessPresenterProvider);

    this.storeAssessStatusInjector = awl.a(storeAssessBaseInjector);

    this.storeAssessActivityInjector = awl.a(storeAssessStatusInjector);

    // Both store assess screens wrap the same status injector. A presenter change here applies to
    // both.
    this.vcxStoreAssessActivityInjector = awl.a(storeAssessStatusInjector);

    this.mainPresenterProvider = IMGroupPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mainBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mainPresenterProvider);

    this.mainActivityInjector = awl.a(mainBaseInjector);

    // This set uses MeetingListPresenterFactory2. The meeting list set in the second group uses
    // MeetingListPresenter_Factory and a different presenter type, so the two lines are not
    // interchangeable.
    this.mtMeetingListPresenterProvider = MeetingListPresenterFactory2.create(awl.a(), coreDependencyProvider);

    this.mtMeetingListBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mtMeetingListPresenterProvider);

    this.mtMeetingListStatusInjector = awl.a(mtMeetingListBaseInjector);

    this.mtMeetingListRecyclerInjector = awl.a(mtMeetingListStatusInjector);

    this.mtMeetingListActivityInjector = awl.a(mtMeetingListRecyclerInjector);

    this.mtMyDealerPresenterProvider = DealerListPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mtMyDealerBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mtMyDealerPresenterProvider);

    this.mtMyDealerStatusInjector = awl.a(mtMyDealerBaseInjector);

    this.mtMyDealerRecyclerInjector = awl.a(mtMyDealerStatusInjector);

    this.mtMyDealerActivityInjector = awl.a(mtMyDealerRecyclerInjector);

    this.mtMeetingDtlPresenterProvider = MeetingDetailPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mtMeetingDtlBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mtMeetingDtlPresenterProvider);

    this.mtMeetingDtlStatusInjector = awl.a(mtMeetingDtlBaseInjector);

    this.mtMeetingDtlActivityInjector = awl.a(mtMeetingDtlStatusInjector);

    this.mtMeetingManualPresenterProvider = MeetingDocumentPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mtMeetingManualBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mtMeetingManualPresenterProvider);

    this.mtMeetingManualStatusInjector = awl.a(mtMeetingManualBaseInjector);

    this.mtMeetingManualActivityInjector = awl.a(mtMeetingManualStatusInjector);

    this.selectCustomerTagPresenterProvider = CustomerTagPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.selectCustomerTagBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), selectCustomerTagPresenterProvider);

    this.selectCustomerTagActivityInjector = awl.a(selectCustomerTagBaseInjector);

    this.dealerCustomerScreenPresenterProvider = MeetingSubjectPresenter_Factory.create(awl.a(), coreDependencyProvider);

    this.dealerCustomerScreenBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), dealerCustomerScreenPresenterProvider);

    this.dealerCustomerScreenActivityInjector = awl.a(dealerCustomerScreenBaseInjector);

    this.mtDealerAddCustomerPresenterProvider = DealerAddCustomerPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.mtDealerAddCustomerBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), mtDealerAddCustomerPresenterProvider);

    this.mtDealerAddCustomerActivityInjector = awl.a(mtDealerAddCustomerBaseInjector);
  }

  private void initializeFifthGroup(final ActivityComponentBuilder builder) {

    this.dealerCustomerListPresenterProvider = CustomerStatisticPresenter_Factory.create(awl.a(), coreDependencyProvider);

    this.dealerCustomerListBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), dealerCustomerListPresenterProvider);

    this.dealerCustomerListActivityInjector = awl.a(dealerCustomerListBaseInjector);

    this.dealerCustomerSearchPresenterProvider = CustomerSearchPresenter_Factory.create(awl.a(), coreDependencyProvider);

    this.dealerCustomerSearchBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), dealerCustomerSearchPresenterProvider);

    this.dealerCustomerSearchStatusInjector = awl.a(dealerCustomerSearchBaseInjector);

    this.dealerCustomerSearchRecyclerInjector = awl.a(dealerCustomerSearchStatusInjector);

    this.dealerCustomerSearchActivityInjector = awl.a(dealerCustomerSearchRecyclerInjector);

    this.dealerCustomerListNearByPresenterProvider = NearbyCustomerPresenter_Factory.create(awl.a(), coreDependencyProvider);

    this.dealerCustomerListNearByBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), dealerCustomerListNearByPresenterProvider);

    this.dealerCustomerListNearByActivityInjector = awl.a(dealerCustomerListNearByBaseInjector);

    this.perfectCustomerAddressPresenterProvider = CustomerAddressPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.perfectCustomerAddressBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), perfectCustomerAddressPresenterProvider);

    this.perfectCustomerAddressActivityInjector = awl.a(perfectCustomerAddressBaseInjector);

    this.liveBroadcastPresenterProvider = LiveBroadcastPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.liveBroadcastBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), liveBroadcastPresenterProvider);

    this.liveBroadcastStatusInjector = awl.a(liveBroadcastBaseInjector);

    this.liveBroadcastRecyclerInjector = awl.a(liveBroadcastStatusInjector);

    this.liveBroadcastListActivityInjector = awl.a(liveBroadcastRecyclerInjector);

    this.earningsDetailPresenterProvider = EarningsDetailPresenter_Factory.create(awl.a(), coreDependencyProvider);

    this.earningsDetailBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), earningsDetailPresenterProvider);

    this.earningsDetailStatusInjector = awl.a(earningsDetailBaseInjector);

    this.earningsDetailActivityInjector = awl.a(earningsDetailStatusInjector);

    this.areaBaseInfoPresenterProvider = AreaDetailPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.areaBaseInfoBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), areaBaseInfoPresenterProvider);

    // This line and the next two all wrap areaBaseInfoBaseInjector. They must come after it, and
    // they share one presenter provider.
    this.areaBaseInfoDetailActivityInjector = awl.a(areaBaseInfoBaseInjector);

    this.areaBaseInfoActivityInjector = awl.a(areaBaseInfoBaseInjector);

    this.areaBaseInfoAddActivityInjector = awl.a(areaBaseInfoBaseInjector);

    this.selectGoodPresenterProvider = GoodListPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.selectGoodBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), selectGoodPresenterProvider);

    this.selectGoodActivityInjector = awl.a(selectGoodBaseInjector);

    this.dealerAgentEditPresenterProvider = DealerAgentPresenterFactory.create(awl.a(), coreDependencyProvider);

    this.dealerAgentEditBaseInjector =
        BaseMvpActivityMembersInjector.create(awl.a(), dealerAgentEditPresenterProvider);

    this.dealerAgentEditActivityInjector = awl.a(dealerAgentEditBaseInjector);
  }

  @Override
  public Activity getActivity() {
    // This returns whatever activityProvider gives back. That provider was built from the
    // builder's ActivityModule during construction.
    return activityProvider.get();
  }

  @Override
  public void inject(UserLoginActivity activity) {
    // Java resolves inject overloads at compile time from the argument's static type. An activity
    // held in a variable of a parent type gets the parent's injector, not its own.
    userLoginActivityInjector.a(activity);
  }

  @Override
  public void inject(UserResetPwdActivity activity) {
    userResetPwdActivityInjector.a(activity);
  }

  @Override
  public void inject(MyDealerActivity activity) {
    myDealerActivityInjector.a(activity);
  }

  @Override
  public void inject(VisitListAddActivity activity) {
    visitListAddActivityInjector.a(activity);
  }

  @Override
  public void inject(DealerEditAddCustomerActivity activity) {
    dealerEditAddCustomerActivityInjector.a(activity);
  }

  @Override
  public void inject(MarketSummaryActivity activity) {
    marketSummaryActivityInjector.a(activity);
  }

  @Override
  public void inject(EverydayTargetActivity activity) {
    everydayTargetActivityInjector.a(activity);
  }

  @Override
  public void inject(SetTodayTargetActivity activity) {
    setTodayTargetActivityInjector.a(activity);
  }

  @Override
  public void inject(VisitListAddByPhoneActivity activity) {
    visitListAddByPhoneActivityInjector.a(activity);
  }

  @Override
  public void inject(XTManagerActivity activity) {
    xtManagerActivityInjector.a(activity);
  }

  @Override
  public void inject(DealerVisitSignActivity activity) {
    dealerVisitSignActivityInjector.a(activity);
  }

  @Override
  public void inject(DealerCustomerDetailsActivity activity) {
    dealerCustomerDetailsActivityInjector.a(activity);
  }

  @Override
  public void inject(EverydaySummaryActivity activity) {
    everydaySummaryActivityInjector.a(activity);
  }

  @Override
  public void inject(DealerInfoActivity activity) {
    dealerInfoActivityInjector.a(activity);
  }

  @Override
  public void inject(NewDealerInfoActivity activity) {
    // The result is the same injection as DealerInfoActivity, because this field was built from
    // dealerInfoBaseInjector.
    newDealerInfoActivityInjector.a(activity);
  }

  @Override
  public void inject(NewDealerConfirmInfoActivity activity) {
    newDealerConfirmInfoActivityInjector.a(activity);
  }

  @Override
  public void inject(DealerCostomerInfoEditActivity activity) {
    dealerCostomerInfoEditActivityInjector.a(activity);
  }

  @Override
  public void inject(AllSummaryActivity activity) {
    allSummaryActivityInjector.a(activity);
  }

  @Override
  public void inject(MeetingListActivity activity) {
    meetingListActivityInjector.a(activity);
  }

  @Override
  public void inject(MeetingDetailsActivity activity) {
    meetingDetailsActivityInjector.a(activity);
  }

  @Override
  public void inject(MeetingSignInActivity activity) {
    meetingSignInActivityInjector.a(activity);
  }

  @Override
  public void inject(PersonalSettingActivity activity) {
    personalSettingActivityInjector.a(activity);
  }

  @Override
  public void inject(PersonalInfoActivity activity) {
    personalInfoActivityInjector.a(activity);
  }

  @Override
  public void inject(IMChatFileActivity activity) {
    imChatFileActivityInjector.a(activity);
  }

  @Override
  public void inject(IMCustomerFilterConditionActivity activity) {
    imCustomerFilterConditionActivityInjector.a(activity);
  }

  @Override
  public void inject(IMXTTeacherDetailsActivity activity) {
    imXTTeacherDetailsActivityInjector.a(activity);
  }

  @Override
  public void inject(IMCustomerSearchActivity activity) {
    imCustomerSearchActivityInjector.a(activity);
  }

  @Override
  public void inject(IMCustomerDetailsActivity activity) {
    imCustomerDetailsActivityInjector.a(activity);
  }

  @Override
  public void inject(IMChatPictureVideoActivity activity) {
    imChatPictureVideoActivityInjector.a(activity);
  }

  @Override
  public void inject(IMCustomerCoachingRecordActivity activity) {
    imCustomerCoachingRecordActivityInjector.a(activity);
  }

  @Override
  public void inject(IMUserDetailsActivity activity) {
    imUserDetailsActivityInjector.a(activity);
  }

  @Override
  public void inject(IMGroupListActivity activity) {
    imGroupListActivityInjector.a(activity);
  }

  @Override
  public void inject(IMLaunchGroupChatActivity activity) {
    imLaunchGroupChatActivityInjector.a(activity);
  }

  @Override
  public void inject(IMCombineSearchActivity activity) {
    imCombineSearchActivityInjector.a(activity);
  }

  @Override
  public void inject(IMColleagueDetailsActivity activity) {
    imColleagueDetailsActivityInjector.a(activity);
  }

  @Override
  public void inject(IMColleagueDepartmentActivity activity) {
    imColleagueDepartmentActivityInjector.a(activity);
  }

  @Override
  public void inject(IMColleagueSearchActivity activity) {
    imColleagueSearchActivityInjector.a(activity);
  }

  @Override
  public void inject(IMGroupDetailsActivity activity) {
    imGroupDetailsActivityInjector.a(activity);
  }

  @Override
  public void inject(IMGroupAddMemberActivity activity) {
    // The result is the same injection as IMLaunchGroupChatActivity, because both fields wrap
    // imLaunchGroupChatBaseInjector.
    imGroupAddMemberActivityInjector.a(activity);
  }

  @Override
  public void inject(IMFaceToFaceShowGroupActivity activity) {
    imFaceToFaceShowGroupActivityInjector.a(activity);
  }

  @Override
  public void inject(IMConfirmIntoGroupActivity activity) {
    imConfirmIntoGroupActivityInjector.a(activity);
  }

  @Override
  public void inject(IMMoreGroupMemberActivity activity) {
    imMoreGroupMemberActivityInjector.a(activity);
  }

  @Override
  public void inject(IMGroupCustomerDetailsActivity activity) {
    // The result is the same injection as IMCustomerDetailsActivity, because both fields wrap
    // imCustomerDetailsBaseInjector.
    imGroupCustomerDetailsActivityInjector.a(activity);
  }

  @Override
  public void inject(MRManagerActivity activity) {
    mrManagerActivityInjector.a(activity);
  }

  @Override
  public void inject(MRSetGoalActivity activity) {
    mrSetGoalActivityInjector.a(activity);
  }

  @Override
  public void inject(MRDealerEditAddCustomerActivity activity) {
    mrDealerEditAddCustomerActivityInjector.a(activity);
  }

  @Override
  public void inject(MRCustomerDetailsActivity activity) {
    // This goes through the offline visit chain, so the screen receives an OfflineVisitPresenter.
    mrCustomerDetailsActivityInjector.a(activity);
  }

  @Override
  public void inject(MRDealerInfoActivity activity) {
    mrDealerInfoActivityInjector.a(activity);
  }

  @Override
  public void inject(MRDailyReportActivity activity) {
    mrDailyReportActivityInjector.a(activity);
  }

  @Override
  public void inject(MRAddVisitRecordActivity activity) {
    mrAddVisitRecordActivityInjector.a(activity);
  }

  @Override
  public void inject(MRCustomerInfoActivity activity) {
    mrCustomerInfoActivityInjector.a(activity);
  }

  @Override
  public void inject(MRVisitSignActivity activity) {
    mrVisitSignActivityInjector.a(activity);
  }

  @Override
  public void inject(MRMyDailyActivity activity) {
    mrMyDailyActivityInjector.a(activity);
  }

  @Override
  public void inject(MRDailyShareActivity activity) {
    mrDailyShareActivityInjector.a(activity);
  }

  @Override
  public void inject(MyTaskActivity activity) {
    myTaskActivityInjector.a(activity);
  }

  @Override
  public void inject(OfflineServiceDetailActivity activity) {
    offlineServiceDetailActivityInjector.a(activity);
  }

  @Override
  public void inject(DealerVisitSignSystemActivity activity) {
    dealerVisitSignSystemActivityInjector.a(activity);
  }

  @Override
  public void inject(ProjectAuthActivity activity) {
    projectAuthActivityInjector.a(activity);
  }

  @Override
  public void inject(StoreAssessActivity activity) {
    storeAssessActivityInjector.a(activity);
  }

  @Override
  public void inject(VCXStoreAssessActivity activity) {
    // This shares the status injector with StoreAssessActivity, so both screens get a
    // RecommendPresenter.
    vcxStoreAssessActivityInjector.a(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityInjector.a(activity);
  }

  @Override
  public void inject(MTMeetingListActivity activity) {
    mtMeetingListActivityInjector.a(activity);
  }

  @Override
  public void inject(MTMyDealerActivity activity) {
    mtMyDealerActivityInjector.a(activity);
  }

  @Override
  public void inject(MTMeetingDtlActivity activity) {
    mtMeetingDtlActivityInjector.a(activity);
  }

  @Override
  public void inject(MTMeetingManualActivity activity) {
    mtMeetingManualActivityInjector.a(activity);
  }

  @Override
  public void inject(SelectCustomerTagActivity activity) {
    selectCustomerTagActivityInjector.a(activity);
  }

  @Override
  public void inject(DealerCustomerScreenActivity activity) {
    dealerCustomerScreenActivityInjector.a(activity);
  }

  @Override
  public void inject(MTDealerAddCustomerActivity activity) {
    mtDealerAddCustomerActivityInjector.a(activity);
  }

  @Override
  public void inject(DealerCustomerListActivity activity) {
    dealerCustomerListActivityInjector.a(activity);
  }

  @Override
  public void inject(DealerCustomerSearchActivity activity) {
    dealerCustomerSearchActivityInjector.a(activity);
  }

  @Override
  public void inject(DealerCustomerListNearByActivity activity) {
    dealerCustomerListNearByActivityInjector.a(activity);
  }

  @Override
  public void inject(PerfectCustomerAddressActivity activity) {
    perfectCustomerAddressActivityInjector.a(activity);
  }

  @Override
  public void inject(LiveBroadcastListActivity activity) {
    liveBroadcastListActivityInjector.a(activity);
  }

  @Override
  public void inject(EarningsDetailActivity activity) {
    earningsDetailActivityInjector.a(activity);
  }

  @Override
  public void inject(AreaBaseInfoDetailActivity activity) {
    areaBaseInfoDetailActivityInjector.a(activity);
  }

  @Override
  public void inject(AreaBaseInfoActivity activity) {
    areaBaseInfoActivityInjector.a(activity);
  }

  @Override
  public void inject(AreaBaseInfoAddActivity activity) {
    areaBaseInfoAddActivityInjector.a(activity);
  }

  @Override
  public void inject(SelectGoodActivity activity) {
    selectGoodActivityInjector.a(activity);
  }

  @Override
  public void inject(DealerAgentEditActivity activity) {
    dealerAgentEditActivityInjector.a(activity);
  }

  /**
   * Both activityModule and appComponent must be set before build(). The only way to get an
   * instance is ActivityComponentImpl.builder(), because the constructor is private.
   */
  public static final class ActivityComponentBuilder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private ActivityComponentBuilder() {}

    /**
     * Each call builds a new component from the builder's current values. Changing the builder
     * afterwards does not alter components that were already built.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        // A module that was never set gives IllegalStateException here. An explicit null is
        // rejected earlier by the setter with NullPointerException.
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      // The component reads both fields from the builder during construction and does not keep the
      // builder.
      return new ActivityComponentImpl(this);
    }

    public ActivityComponentBuilder activityModule(ActivityModule activityModule) {
      // Null is rejected at once, so build() can only fail for a module that was never set.
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      // A second call replaces the earlier module. The last value set before build() is the one
      // used.
      this.activityModule = activityModule;
      return this;
    }

    public ActivityComponentBuilder appComponent(AppComponent appComponent) {
      // Null is rejected here, so the provider that captures appComponent never holds a null
      // component.
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      // A second call replaces the earlier component. The last value set before build() is the one
      // captured.
      this.appComponent = appComponent;
      return this;
    }
  }
}
