/*
 * Builds the injection graph that hands each activity screen its presenter and exposes
 * getActivity() plus one inject method per screen. A caller gets a builder from builder(), sets an
 * ActivityModule and an AppComponent, and calls build(), which runs the private constructor; the
 * constructor fills every provider and injector field through five initialize methods in a fixed
 * order. For each screen, a presenter provider is made from a factory fed with the shared
 * coreDependencyProvider, and a BaseMvpActivity injector is made from that provider. The screen's
 * own injector is that same base injector, reached through one or more casts in delegatingTo.
 * Several screens share one chain, and two chains are read across group boundaries, so the fields
 * are shared state whose assignment order matters.
 */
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

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 *   Activity 级注入组件：为各页面创建 Presenter 并完成成员注入
 */
public final class ActivityComponentImpl implements ActivityComponent {
  /**
   * Fields form one chain per presenter. Each chain has a presenter Provider, then a
   * MembersInjector for BaseMvpActivity built from that provider, then optional
   * StatusLayoutActivity and RecyclerViewActivity injectors, then one or more screen injectors.
   * Every injector after the base one is assigned through delegatingTo, which returns its
   * argument, so all injector fields of a chain hold one object. This chain is assigned in
   * initializeFirstGroup and is read only by inject(EverydayTargetActivity).
   */
  private Provider<EverydayTargetPresenter2> everydayTargetPresenterProvider;

  /**
   * Built from everydayTargetPresenterProvider, which gives EverydayTargetPresenter2. The
   * xtManager chain further down uses the different type EverydayTargetPresenter, so these two
   * screens never share a provider.
   */
  private MembersInjector<BaseMvpActivity<EverydayTargetPresenter2>> everydayTargetBaseInjector;

  private MembersInjector<EverydayTargetActivity> everydayTargetActivityInjector;

  private Provider<TodayTargetPresenter> setTodayTargetPresenterProvider;

  private MembersInjector<BaseMvpActivity<TodayTargetPresenter>> setTodayTargetBaseInjector;

  /**
   * A StatusLayoutActivity step exists only for screens whose class sits below
   * StatusLayoutActivity. No inject method reads this field directly. It only types the next
   * delegatingTo call, so the compiler can check that SetTodayTargetActivity really extends
   * StatusLayoutActivity<TodayTargetPresenter>.
   */
  private MembersInjector<StatusLayoutActivity<TodayTargetPresenter>>
      setTodayTargetStatusInjector;

  private MembersInjector<SetTodayTargetActivity> setTodayTargetActivityInjector;

  /**
   * Typed DealerCustomerPresenter, a different presenter from the VisitListPresenter chain of
   * VisitListAddActivity, even though the two screen names are close.
   */
  private Provider<DealerCustomerPresenter> visitListAddByPhonePresenterProvider;

  private MembersInjector<BaseMvpActivity<DealerCustomerPresenter>>
      visitListAddByPhoneBaseInjector;

  private MembersInjector<VisitListAddByPhoneActivity> visitListAddByPhoneActivityInjector;

  /**
   * XTManagerActivity is served by EverydayTargetPresenter, not EverydayTargetPresenter2. Changing
   * the presenter of EverydayTargetActivity does not affect this chain, and the reverse holds as
   * well.
   */
  private Provider<EverydayTargetPresenter> xtManagerPresenterProvider;

  private MembersInjector<BaseMvpActivity<EverydayTargetPresenter>> xtManagerBaseInjector;

  private MembersInjector<XTManagerActivity> xtManagerActivityInjector;

  /**
   * DealerVisitSignActivity gets VisitRecordPresenter. The DealerVisitSignSystemActivity chain in
   * the fourth group uses FollowUpSubmitPresenter instead, so the two sign screens do not share
   * state here.
   */
  private Provider<VisitRecordPresenter> dealerVisitSignPresenterProvider;

  private MembersInjector<BaseMvpActivity<VisitRecordPresenter>> dealerVisitSignBaseInjector;

  private MembersInjector<StatusLayoutActivity<VisitRecordPresenter>>
      dealerVisitSignStatusInjector;

  private MembersInjector<DealerVisitSignActivity> dealerVisitSignActivityInjector;

  /**
   * Fields are named after the screen, DealerCustomerDetailsActivity, while the presenter type is
   * DealerTargetPresenter. To trace which presenter a screen receives, follow the Provider type,
   * not the field name.
   */
  private Provider<DealerTargetPresenter> dealerCustomerDetailsPresenterProvider;

  private MembersInjector<BaseMvpActivity<DealerTargetPresenter>>
      dealerCustomerDetailsBaseInjector;

  private MembersInjector<StatusLayoutActivity<DealerTargetPresenter>>
      dealerCustomerDetailsStatusInjector;

  private MembersInjector<DealerCustomerDetailsActivity> dealerCustomerDetailsActivityInjector;

  /**
   * EverydaySummaryActivity goes through a status step but no recycler step. Its chain is
   * therefore four fields long.
   */
  private Provider<EverydaySummaryPresenter> everydaySummaryPresenterProvider;

  private MembersInjector<BaseMvpActivity<EverydaySummaryPresenter>>
      everydaySummaryBaseInjector;

  private MembersInjector<StatusLayoutActivity<EverydaySummaryPresenter>>
      everydaySummaryStatusInjector;

  private MembersInjector<EverydaySummaryActivity> everydaySummaryActivityInjector;

  /**
   * The dealerInfo chain serves three screens. DealerInfoActivity, NewDealerInfoActivity and
   * NewDealerConfirmInfoActivity all resolve to dealerInfoBaseInjector and so to this one
   * DealerInfoPresenter provider.
   */
  private Provider<DealerInfoPresenter> dealerInfoPresenterProvider;

  private MembersInjector<BaseMvpActivity<DealerInfoPresenter>> dealerInfoBaseInjector;

  private MembersInjector<DealerInfoActivity> dealerInfoActivityInjector;

  /**
   * Has no provider or base injector of its own. It is assigned from dealerInfoBaseInjector, so
   * replacing the presenter for DealerInfoActivity also replaces it for NewDealerInfoActivity.
   */
  private MembersInjector<NewDealerInfoActivity> newDealerInfoActivityInjector;

  /**
   * Another alias of dealerInfoBaseInjector. For the delegatingTo call to compile,
   * NewDealerConfirmInfoActivity must extend BaseMvpActivity<DealerInfoPresenter>.
   */
  private MembersInjector<NewDealerConfirmInfoActivity> newDealerConfirmInfoActivityInjector;

  /**
   * DealerCostomerInfoEditActivity gets DealerDetailsPresenter. MRDealerInfoActivity uses the
   * separate DealerDetailsPresenter2 chain in the third group.
   */
  private Provider<DealerDetailsPresenter> dealerCostomerInfoEditPresenterProvider;

  private MembersInjector<BaseMvpActivity<DealerDetailsPresenter>> dealerCostomerInfoEditBaseInjector;

  private MembersInjector<DealerCostomerInfoEditActivity> dealerCostomerInfoEditActivityInjector;

  /**
   * AllSummaryActivity is served by EverydayTargetDetailsPresenter, a third presenter type next to
   * EverydayTargetPresenter and EverydayTargetPresenter2.
   */
  private Provider<EverydayTargetDetailsPresenter> allSummaryPresenterProvider;

  private MembersInjector<BaseMvpActivity<EverydayTargetDetailsPresenter>> allSummaryBaseInjector;

  private MembersInjector<AllSummaryActivity> allSummaryActivityInjector;

  /**
   * Provider<MeetingListPresenter3> is filled from MeetingListPresenter_Factory in
   * initializeSecondGroup. The MT meeting list screen uses a separate MeetingListPresenter2 chain.
   */
  private Provider<MeetingListPresenter3> meetingListPresenterProvider;

  private MembersInjector<BaseMvpActivity<MeetingListPresenter3>> meetingListBaseInjector;

  private MembersInjector<StatusLayoutActivity<MeetingListPresenter3>> meetingListStatusInjector;

  /**
   * The three type arguments name the page entity, the adapter and the presenter of the list
   * screen. They only shape the cast: this field holds the same object as meetingListBaseInjector.
   */
  private MembersInjector<RecyclerViewActivity<MeetingEntityPage, MeetingListAdapter, MeetingListPresenter3>>
      meetingListRecyclerInjector;

  private MembersInjector<MeetingListActivity> meetingListActivityInjector;

  /**
   * MeetingDetailsActivity receives StatisticsPresenter. MTMeetingDtlActivity uses a separate
   * MeetingDetailPresenter chain.
   */
  private Provider<StatisticsPresenter> meetingDetailsPresenterProvider;

  private MembersInjector<BaseMvpActivity<StatisticsPresenter>> meetingDetailsBaseInjector;

  private MembersInjector<StatusLayoutActivity<StatisticsPresenter>>
      meetingDetailsStatusInjector;

  private MembersInjector<MeetingDetailsActivity> meetingDetailsActivityInjector;

  /**
   * MeetingSignInActivity gets MeetingApplyPresenter, built from MeetingApplyPresenter_Factory.
   */
  private Provider<MeetingApplyPresenter> meetingSignInPresenterProvider;

  private MembersInjector<BaseMvpActivity<MeetingApplyPresenter>> meetingSignInBaseInjector;

  private MembersInjector<StatusLayoutActivity<MeetingApplyPresenter>>
      meetingSignInStatusInjector;

  private MembersInjector<MeetingSignInActivity> meetingSignInActivityInjector;

  /**
   * PersonalSettingActivity is served by CacheClearPresenter, and PersonalInfoActivity below by
   * AttachmentPresenter. The two personal screens share nothing.
   */
  private Provider<CacheClearPresenter> personalSettingPresenterProvider;

  private MembersInjector<BaseMvpActivity<CacheClearPresenter>> personalSettingBaseInjector;

  private MembersInjector<PersonalSettingActivity> personalSettingActivityInjector;

  private Provider<AttachmentPresenter> personalInfoPresenterProvider;

  private MembersInjector<BaseMvpActivity<AttachmentPresenter>> personalInfoBaseInjector;

  private MembersInjector<PersonalInfoActivity> personalInfoActivityInjector;

  /**
   * Full four-step chain. IMChatFileActivity must extend
   * RecyclerViewActivity<IMChatFileEntityPage, IMChatFileAdapter, ChatFilePresenter> for the final
   * cast to compile.
   */
  private Provider<ChatFilePresenter> imChatFilePresenterProvider;

  private MembersInjector<BaseMvpActivity<ChatFilePresenter>> imChatFileBaseInjector;

  private MembersInjector<StatusLayoutActivity<ChatFilePresenter>> imChatFileStatusInjector;

  private MembersInjector<RecyclerViewActivity<IMChatFileEntityPage, IMChatFileAdapter, ChatFilePresenter>>
      imChatFileRecyclerInjector;

  private MembersInjector<IMChatFileActivity> imChatFileActivityInjector;

  private Provider<CustomerFilterPresenter> imCustomerFilterConditionPresenterProvider;

  private MembersInjector<BaseMvpActivity<CustomerFilterPresenter>>
      imCustomerFilterConditionBaseInjector;

  private MembersInjector<StatusLayoutActivity<CustomerFilterPresenter>>
      imCustomerFilterConditionStatusInjector;

  private MembersInjector<IMCustomerFilterConditionActivity> imCustomerFilterConditionActivityInjector;

  private Provider<TeacherDetailsPresenter> imXTTeacherDetailsPresenterProvider;

  private MembersInjector<BaseMvpActivity<TeacherDetailsPresenter>> imXTTeacherDetailsBaseInjector;

  private MembersInjector<IMXTTeacherDetailsActivity> imXTTeacherDetailsActivityInjector;

  /**
   * Typed CustomerListPresenter3, yet filled from CustomerListPresenterFactory. The Provider type,
   * not the factory name, tells which presenter IMCustomerSearchActivity receives.
   */
  private Provider<CustomerListPresenter3> imCustomerSearchPresenterProvider;

  private MembersInjector<BaseMvpActivity<CustomerListPresenter3>> imCustomerSearchBaseInjector;

  private MembersInjector<IMCustomerSearchActivity> imCustomerSearchActivityInjector;

  /**
   * CustomerDetailsPresenter serves IMCustomerDetailsActivity here and, through a shared base
   * injector, IMGroupCustomerDetailsActivity in the third group.
   */
  private Provider<CustomerDetailsPresenter> imCustomerDetailsPresenterProvider;

  private MembersInjector<BaseMvpActivity<CustomerDetailsPresenter>>
      imCustomerDetailsBaseInjector;

  private MembersInjector<IMCustomerDetailsActivity> imCustomerDetailsActivityInjector;

  private Provider<ChatPicturePresenter> imChatPictureVideoPresenterProvider;

  private MembersInjector<BaseMvpActivity<ChatPicturePresenter>>
      imChatPictureVideoBaseInjector;

  private MembersInjector<StatusLayoutActivity<ChatPicturePresenter>>
      imChatPictureVideoStatusInjector;

  private MembersInjector<IMChatPictureVideoActivity> imChatPictureVideoActivityInjector;

  /**
   * IMCustomerCoachingRecordActivity is served by SyncChatRecordPresenter and pairs it with
   * IMCoachingRecordEntityPage and IMCoachingRecordAdapter in its recycler step.
   */
  private Provider<SyncChatRecordPresenter> imCustomerCoachingRecordPresenterProvider;

  private MembersInjector<BaseMvpActivity<SyncChatRecordPresenter>>
      imCustomerCoachingRecordBaseInjector;

  private MembersInjector<StatusLayoutActivity<SyncChatRecordPresenter>>
      imCustomerCoachingRecordStatusInjector;

  private MembersInjector<RecyclerViewActivity<IMCoachingRecordEntityPage, IMCoachingRecordAdapter, SyncChatRecordPresenter>>
      imCustomerCoachingRecordRecyclerInjector;

  private MembersInjector<IMCustomerCoachingRecordActivity> imCustomerCoachingRecordActivityInjector;

  /**
   * IMUserDetailsActivity uses CustomerDetailsPresenter2, a type distinct from the
   * CustomerDetailsPresenter of IMCustomerDetailsActivity despite the similar names.
   */
  private Provider<CustomerDetailsPresenter2> imUserDetailsPresenterProvider;

  private MembersInjector<BaseMvpActivity<CustomerDetailsPresenter2>> imUserDetailsBaseInjector;

  private MembersInjector<IMUserDetailsActivity> imUserDetailsActivityInjector;

  private Provider<GroupListPresenter> imGroupListPresenterProvider;

  private MembersInjector<BaseMvpActivity<GroupListPresenter>> imGroupListBaseInjector;

  private MembersInjector<StatusLayoutActivity<GroupListPresenter>> imGroupListStatusInjector;

  private MembersInjector<RecyclerViewActivity<IMGroupListPage, IMGroupListAdapter, GroupListPresenter>>
      imGroupListRecyclerInjector;

  private MembersInjector<IMGroupListActivity> imGroupListActivityInjector;

  /**
   * CreateGroupPresenter backs two screens: IMLaunchGroupChatActivity and, through
   * imGroupAddMemberActivityInjector, IMGroupAddMemberActivity.
   */
  private Provider<CreateGroupPresenter> imLaunchGroupChatPresenterProvider;

  private MembersInjector<BaseMvpActivity<CreateGroupPresenter>> imLaunchGroupChatBaseInjector;

  private MembersInjector<IMLaunchGroupChatActivity> imLaunchGroupChatActivityInjector;

  private Provider<CombineSearchPresenter> imCombineSearchPresenterProvider;

  private MembersInjector<BaseMvpActivity<CombineSearchPresenter>> imCombineSearchBaseInjector;

  private MembersInjector<IMCombineSearchActivity> imCombineSearchActivityInjector;

  private Provider<ColleagueDetailsPresenter> imColleagueDetailsPresenterProvider;

  private MembersInjector<BaseMvpActivity<ColleagueDetailsPresenter>>
      imColleagueDetailsBaseInjector;

  private MembersInjector<IMColleagueDetailsActivity> imColleagueDetailsActivityInjector;

  private Provider<DepartmentMemberPresenter> imColleagueDepartmentPresenterProvider;

  private MembersInjector<BaseMvpActivity<DepartmentMemberPresenter>>
      imColleagueDepartmentBaseInjector;

  private MembersInjector<StatusLayoutActivity<DepartmentMemberPresenter>>
      imColleagueDepartmentStatusInjector;

  private MembersInjector<IMColleagueDepartmentActivity> imColleagueDepartmentActivityInjector;

  private Provider<ColleagueSearchPresenter> imColleagueSearchPresenterProvider;

  private MembersInjector<BaseMvpActivity<ColleagueSearchPresenter>>
      imColleagueSearchBaseInjector;

  private MembersInjector<IMColleagueSearchActivity> imColleagueSearchActivityInjector;

  /**
   * Three similarly named group presenters are kept apart. IMGroupDetailsActivity gets
   * GroupDetailsPresenter2, IMConfirmIntoGroupActivity gets GroupDetailsPresenter, and
   * IMMoreGroupMemberActivity gets ImGroupDetailsPresenter.
   */
  private Provider<GroupDetailsPresenter2> imGroupDetailsPresenterProvider;

  private MembersInjector<BaseMvpActivity<GroupDetailsPresenter2>> imGroupDetailsBaseInjector;

  private MembersInjector<IMGroupDetailsActivity> imGroupDetailsActivityInjector;

  /**
   * Aliases imLaunchGroupChatBaseInjector, so IMGroupAddMemberActivity receives
   * CreateGroupPresenter. The alias is assigned in the same method after that base injector, and
   * this order is required.
   */
  private MembersInjector<IMGroupAddMemberActivity> imGroupAddMemberActivityInjector;

  private Provider<FaceToFaceGroupPresenter> imFaceToFaceShowGroupPresenterProvider;

  private MembersInjector<BaseMvpActivity<FaceToFaceGroupPresenter>>
      imFaceToFaceShowGroupBaseInjector;

  private MembersInjector<IMFaceToFaceShowGroupActivity> imFaceToFaceShowGroupActivityInjector;

  /**
   * GroupDetailsPresenter, without the 2, is used only by IMConfirmIntoGroupActivity.
   */
  private Provider<GroupDetailsPresenter> imConfirmIntoGroupPresenterProvider;

  private MembersInjector<BaseMvpActivity<GroupDetailsPresenter>> imConfirmIntoGroupBaseInjector;

  private MembersInjector<IMConfirmIntoGroupActivity> imConfirmIntoGroupActivityInjector;

  private Provider<ImGroupDetailsPresenter> imMoreGroupMemberPresenterProvider;

  private MembersInjector<BaseMvpActivity<ImGroupDetailsPresenter>> imMoreGroupMemberBaseInjector;

  private MembersInjector<IMMoreGroupMemberActivity> imMoreGroupMemberActivityInjector;

  /**
   * Aliases imCustomerDetailsBaseInjector, which is set in initializeSecondGroup, while this field
   * is set in initializeThirdGroup. The second group must run first, or this field would stay
   * null.
   */
  private MembersInjector<IMGroupCustomerDetailsActivity> imGroupCustomerDetailsActivityInjector;

  /**
   * MRManagerActivity is served by MRDealerListPresenter, with MRDealerEntityPage and
   * XmrDealerAdapter as its recycler types.
   */
  private Provider<MRDealerListPresenter> mrManagerPresenterProvider;

  private MembersInjector<BaseMvpActivity<MRDealerListPresenter>> mrManagerBaseInjector;

  private MembersInjector<StatusLayoutActivity<MRDealerListPresenter>> mrManagerStatusInjector;

  private MembersInjector<RecyclerViewActivity<MRDealerEntityPage, XmrDealerAdapter, MRDealerListPresenter>>
      mrManagerRecyclerInjector;

  private MembersInjector<MRManagerActivity> mrManagerActivityInjector;

  private Provider<MRCalendarTargetPresenter> mrSetGoalPresenterProvider;

  private MembersInjector<BaseMvpActivity<MRCalendarTargetPresenter>> mrSetGoalBaseInjector;

  private MembersInjector<MRSetGoalActivity> mrSetGoalActivityInjector;

  private Provider<DealerCustomerDetailPresenter> mrDealerEditAddCustomerPresenterProvider;

  private MembersInjector<BaseMvpActivity<DealerCustomerDetailPresenter>>
      mrDealerEditAddCustomerBaseInjector;

  private MembersInjector<MRDealerEditAddCustomerActivity> mrDealerEditAddCustomerActivityInjector;

  /**
   * This OfflineVisitPresenter chain has no field named after its own screen. Its last step is
   * mrCustomerDetailsActivityInjector, so MRCustomerDetailsActivity is the screen it injects.
   */
  private Provider<OfflineVisitPresenter> mrOfflineVisitPresenterProvider;

  private MembersInjector<BaseMvpActivity<OfflineVisitPresenter>> mrOfflineVisitBaseInjector;

  private MembersInjector<StatusLayoutActivity<OfflineVisitPresenter>>
      mrOfflineVisitStatusInjector;

  private MembersInjector<RecyclerViewActivity<MROfflineManagerVisitEntityPage, MROfflineManagerVisitAdapter, OfflineVisitPresenter>>
      mrOfflineVisitRecyclerInjector;

  /**
   * Holds the same object as mrOfflineVisitRecyclerInjector. The compile-time bound in
   * delegatingTo forces MRCustomerDetailsActivity to extend
   * RecyclerViewActivity<MROfflineManagerVisitEntityPage, MROfflineManagerVisitAdapter,
   * OfflineVisitPresenter>.
   */
  private MembersInjector<MRCustomerDetailsActivity> mrCustomerDetailsActivityInjector;

  private Provider<DealerDetailsPresenter2> mrDealerInfoPresenterProvider;

  private MembersInjector<BaseMvpActivity<DealerDetailsPresenter2>> mrDealerInfoBaseInjector;

  private MembersInjector<MRDealerInfoActivity> mrDealerInfoActivityInjector;

  /**
   * MRDailyReportActivity uses DailyReportPresenter, while MRAddVisitRecordActivity uses the
   * separate DailyReportListPresenter chain that follows.
   */
  private Provider<DailyReportPresenter> mrDailyReportPresenterProvider;

  private MembersInjector<BaseMvpActivity<DailyReportPresenter>> mrDailyReportBaseInjector;

  private MembersInjector<StatusLayoutActivity<DailyReportPresenter>>
      mrDailyReportStatusInjector;

  private MembersInjector<RecyclerViewActivity<MRDailyReportEntityPage, MRDailyReportAdapter, DailyReportPresenter>>
      mrDailyReportRecyclerInjector;

  private MembersInjector<MRDailyReportActivity> mrDailyReportActivityInjector;

  /**
   * DailyReportListPresenter is paired here with MRVisitRecordEntityPage and
   * MRAddVisitRecordAdapter, serving MRAddVisitRecordActivity.
   */
  private Provider<DailyReportListPresenter> mrAddVisitRecordPresenterProvider;

  private MembersInjector<BaseMvpActivity<DailyReportListPresenter>> mrAddVisitRecordBaseInjector;

  private MembersInjector<StatusLayoutActivity<DailyReportListPresenter>>
      mrAddVisitRecordStatusInjector;

  private MembersInjector<RecyclerViewActivity<MRVisitRecordEntityPage, MRAddVisitRecordAdapter, DailyReportListPresenter>>
      mrAddVisitRecordRecyclerInjector;

  private MembersInjector<MRAddVisitRecordActivity> mrAddVisitRecordActivityInjector;

  /**
   * MRCustomerInfoActivity gets MrVisitPresenter. MRVisitSignActivity below gets
   * OfflineManagerVisitPresenter, and the two are unrelated chains.
   */
  private Provider<MrVisitPresenter> mrCustomerInfoPresenterProvider;

  private MembersInjector<BaseMvpActivity<MrVisitPresenter>> mrCustomerInfoBaseInjector;

  private MembersInjector<MRCustomerInfoActivity> mrCustomerInfoActivityInjector;

  private Provider<OfflineManagerVisitPresenter> mrVisitSignPresenterProvider;

  private MembersInjector<BaseMvpActivity<OfflineManagerVisitPresenter>>
      mrVisitSignBaseInjector;

  private MembersInjector<MRVisitSignActivity> mrVisitSignActivityInjector;

  /**
   * MRMyDailyPresenter is the only presenter type here imported from the mvp.presenter package.
   * Its chain has no status or recycler step.
   */
  private Provider<MRMyDailyPresenter> mrMyDailyPresenterProvider;

  private MembersInjector<BaseMvpActivity<MRMyDailyPresenter>> mrMyDailyBaseInjector;

  private MembersInjector<MRMyDailyActivity> mrMyDailyActivityInjector;

  /**
   * MRDailyShareActivity gets MyDailyPresenter, not MRMyDailyPresenter. The two daily screens
   * therefore do not share a presenter provider.
   */
  private Provider<MyDailyPresenter> mrDailySharePresenterProvider;

  private MembersInjector<BaseMvpActivity<MyDailyPresenter>> mrDailyShareBaseInjector;

  private MembersInjector<StatusLayoutActivity<MyDailyPresenter>> mrDailyShareStatusInjector;

  private MembersInjector<MRDailyShareActivity> mrDailyShareActivityInjector;

  private Provider<TaskListPresenter> myTaskPresenterProvider;

  private MembersInjector<BaseMvpActivity<TaskListPresenter>> myTaskBaseInjector;

  private MembersInjector<StatusLayoutActivity<TaskListPresenter>> myTaskStatusInjector;

  private MembersInjector<RecyclerViewActivity<MyTaskEntityPage, MyTaskListAdapter, TaskListPresenter>>
      myTaskRecyclerInjector;

  private MembersInjector<MyTaskActivity> myTaskActivityInjector;

  private Provider<OfflineServiceDetailPresenter> offlineServiceDetailPresenterProvider;

  private MembersInjector<BaseMvpActivity<OfflineServiceDetailPresenter>>
      offlineServiceDetailBaseInjector;

  private MembersInjector<StatusLayoutActivity<OfflineServiceDetailPresenter>>
      offlineServiceDetailStatusInjector;

  private MembersInjector<OfflineServiceDetailActivity> offlineServiceDetailActivityInjector;

  private Provider<FollowUpSubmitPresenter> dealerVisitSignSystemPresenterProvider;

  private MembersInjector<BaseMvpActivity<FollowUpSubmitPresenter>>
      dealerVisitSignSystemBaseInjector;

  private MembersInjector<StatusLayoutActivity<FollowUpSubmitPresenter>>
      dealerVisitSignSystemStatusInjector;

  private MembersInjector<DealerVisitSignSystemActivity> dealerVisitSignSystemActivityInjector;

  /**
   * ProjectAuthActivity is served by AuthCodePresenter through a two-step chain.
   */
  private Provider<AuthCodePresenter> projectAuthPresenterProvider;

  private MembersInjector<BaseMvpActivity<AuthCodePresenter>> projectAuthBaseInjector;

  private MembersInjector<ProjectAuthActivity> projectAuthActivityInjector;

  /**
   * RecommendPresenter backs both StoreAssessActivity and VCXStoreAssessActivity, which share this
   * provider and base injector.
   */
  private Provider<RecommendPresenter> storeAssessPresenterProvider;

  private MembersInjector<BaseMvpActivity<RecommendPresenter>> storeAssessBaseInjector;

  private MembersInjector<StatusLayoutActivity<RecommendPresenter>> storeAssessStatusInjector;

  private MembersInjector<StoreAssessActivity> storeAssessActivityInjector;

  /**
   * Taken from storeAssessStatusInjector rather than the base injector. Both hold the same object,
   * but the cast requires VCXStoreAssessActivity to extend
   * StatusLayoutActivity<RecommendPresenter>.
   */
  private MembersInjector<VCXStoreAssessActivity> vcxStoreAssessActivityInjector;

  /**
   * Despite its name, this provider gives IMGroupPresenter, which is what MainActivity receives.
   */
  private Provider<IMGroupPresenter> mainPresenterProvider;

  private MembersInjector<BaseMvpActivity<IMGroupPresenter>> mainBaseInjector;

  private MembersInjector<MainActivity> mainActivityInjector;

  /**
   * MeetingListPresenter2 serves MTMeetingListActivity, with MTMeetingEntityPage and
   * DealerMTMeetingListAdapter in its recycler step.
   */
  private Provider<MeetingListPresenter2> mtMeetingListPresenterProvider;

  private MembersInjector<BaseMvpActivity<MeetingListPresenter2>> mtMeetingListBaseInjector;

  private MembersInjector<StatusLayoutActivity<MeetingListPresenter2>>
      mtMeetingListStatusInjector;

  private MembersInjector<RecyclerViewActivity<MTMeetingEntityPage, DealerMTMeetingListAdapter, MeetingListPresenter2>>
      mtMeetingListRecyclerInjector;

  private MembersInjector<MTMeetingListActivity> mtMeetingListActivityInjector;

  /**
   * DealerListPresenter serves MTMyDealerActivity, and the myDealer chain uses
   * DealerListPresenter2. Both use MyDealerEntityPage but different adapters and presenters.
   */
  private Provider<DealerListPresenter> mtMyDealerPresenterProvider;

  private MembersInjector<BaseMvpActivity<DealerListPresenter>> mtMyDealerBaseInjector;

  private MembersInjector<StatusLayoutActivity<DealerListPresenter>> mtMyDealerStatusInjector;

  private MembersInjector<RecyclerViewActivity<MyDealerEntityPage, MTMyDealerAdapter, DealerListPresenter>>
      mtMyDealerRecyclerInjector;

  private MembersInjector<MTMyDealerActivity> mtMyDealerActivityInjector;

  private Provider<MeetingDetailPresenter> mtMeetingDtlPresenterProvider;

  private MembersInjector<BaseMvpActivity<MeetingDetailPresenter>> mtMeetingDtlBaseInjector;

  private MembersInjector<StatusLayoutActivity<MeetingDetailPresenter>>
      mtMeetingDtlStatusInjector;

  private MembersInjector<MTMeetingDtlActivity> mtMeetingDtlActivityInjector;

  private Provider<MeetingDocumentPresenter> mtMeetingManualPresenterProvider;

  private MembersInjector<BaseMvpActivity<MeetingDocumentPresenter>>
      mtMeetingManualBaseInjector;

  private MembersInjector<StatusLayoutActivity<MeetingDocumentPresenter>>
      mtMeetingManualStatusInjector;

  private MembersInjector<MTMeetingManualActivity> mtMeetingManualActivityInjector;

  private Provider<CustomerTagPresenter> selectCustomerTagPresenterProvider;

  private MembersInjector<BaseMvpActivity<CustomerTagPresenter>> selectCustomerTagBaseInjector;

  private MembersInjector<SelectCustomerTagActivity> selectCustomerTagActivityInjector;

  /**
   * DealerCustomerScreenActivity is served by MeetingSubjectPresenter. Follow the type, not the
   * field name, when changing what this screen loads.
   */
  private Provider<MeetingSubjectPresenter> dealerCustomerScreenPresenterProvider;

  private MembersInjector<BaseMvpActivity<MeetingSubjectPresenter>>
      dealerCustomerScreenBaseInjector;

  private MembersInjector<DealerCustomerScreenActivity> dealerCustomerScreenActivityInjector;

  private Provider<DealerAddCustomerPresenter> mtDealerAddCustomerPresenterProvider;

  private MembersInjector<BaseMvpActivity<DealerAddCustomerPresenter>> mtDealerAddCustomerBaseInjector;

  private MembersInjector<MTDealerAddCustomerActivity> mtDealerAddCustomerActivityInjector;

  /**
   * DealerCustomerListActivity gets CustomerStatisticPresenter, and DealerCustomerSearchActivity
   * below gets CustomerSearchPresenter. The list and search screens are separate chains.
   */
  private Provider<CustomerStatisticPresenter> dealerCustomerListPresenterProvider;

  private MembersInjector<BaseMvpActivity<CustomerStatisticPresenter>> dealerCustomerListBaseInjector;

  private MembersInjector<DealerCustomerListActivity> dealerCustomerListActivityInjector;

  private Provider<CustomerSearchPresenter> dealerCustomerSearchPresenterProvider;

  private MembersInjector<BaseMvpActivity<CustomerSearchPresenter>>
      dealerCustomerSearchBaseInjector;

  private MembersInjector<StatusLayoutActivity<CustomerSearchPresenter>>
      dealerCustomerSearchStatusInjector;

  /**
   * DealerCustomerEntityPage also appears in the visitListAdd recycler type, paired there with
   * VisitListAddAdapter and VisitListPresenter. The entity page type is shared, but the chains are
   * not.
   */
  private MembersInjector<RecyclerViewActivity<DealerCustomerEntityPage, DealerCustomerAdapter, CustomerSearchPresenter>>
      dealerCustomerSearchRecyclerInjector;

  private MembersInjector<DealerCustomerSearchActivity> dealerCustomerSearchActivityInjector;

  private Provider<NearbyCustomerPresenter> dealerCustomerListNearByPresenterProvider;

  private MembersInjector<BaseMvpActivity<NearbyCustomerPresenter>>
      dealerCustomerListNearByBaseInjector;

  private MembersInjector<DealerCustomerListNearByActivity> dealerCustomerListNearByActivityInjector;

  private Provider<CustomerAddressPresenter> perfectCustomerAddressPresenterProvider;

  private MembersInjector<BaseMvpActivity<CustomerAddressPresenter>>
      perfectCustomerAddressBaseInjector;

  private MembersInjector<PerfectCustomerAddressActivity> perfectCustomerAddressActivityInjector;

  private Provider<LiveBroadcastPresenter> liveBroadcastPresenterProvider;

  private MembersInjector<BaseMvpActivity<LiveBroadcastPresenter>> liveBroadcastBaseInjector;

  private MembersInjector<StatusLayoutActivity<LiveBroadcastPresenter>>
      liveBroadcastStatusInjector;

  private MembersInjector<RecyclerViewActivity<LiveBroadcastEntityPage, LiveBroadcastAdapter, LiveBroadcastPresenter>>
      liveBroadcastRecyclerInjector;

  private MembersInjector<LiveBroadcastListActivity> liveBroadcastListActivityInjector;

  private Provider<EarningsDetailPresenter> earningsDetailPresenterProvider;

  private MembersInjector<BaseMvpActivity<EarningsDetailPresenter>> earningsDetailBaseInjector;

  private MembersInjector<StatusLayoutActivity<EarningsDetailPresenter>>
      earningsDetailStatusInjector;

  private MembersInjector<EarningsDetailActivity> earningsDetailActivityInjector;

  /**
   * One AreaDetailPresenter provider and base injector serve AreaBaseInfoDetailActivity,
   * AreaBaseInfoActivity and AreaBaseInfoAddActivity.
   */
  private Provider<AreaDetailPresenter> areaBaseInfoPresenterProvider;

  private MembersInjector<BaseMvpActivity<AreaDetailPresenter>> areaBaseInfoBaseInjector;

  /**
   * All three area injectors are casts of areaBaseInfoBaseInjector. Each of the three screens must
   * extend BaseMvpActivity<AreaDetailPresenter>.
   */
  private MembersInjector<AreaBaseInfoDetailActivity> areaBaseInfoDetailActivityInjector;

  private MembersInjector<AreaBaseInfoActivity> areaBaseInfoActivityInjector;

  private MembersInjector<AreaBaseInfoAddActivity> areaBaseInfoAddActivityInjector;

  private Provider<GoodListPresenter> selectGoodPresenterProvider;

  private MembersInjector<BaseMvpActivity<GoodListPresenter>> selectGoodBaseInjector;

  private MembersInjector<SelectGoodActivity> selectGoodActivityInjector;

  private Provider<DealerAgentPresenter> dealerAgentEditPresenterProvider;

  private MembersInjector<BaseMvpActivity<DealerAgentPresenter>> dealerAgentEditBaseInjector;

  private MembersInjector<DealerAgentEditActivity> dealerAgentEditActivityInjector;

  /**
   * Wrapped in DoubleCheck, so the Activity is produced on the first get() and the same instance
   * is returned afterwards. getActivity() is its only reader.
   */
  private Provider<Activity> activityProvider;

  /**
   * Passed to every presenter factory in this class. It is a plain Factory, not
   * DoubleCheck-wrapped, so it keeps no ApiClientHolder and each get() asks the AppComponent
   * again.
   */
  private Provider<ApiClientHolder> coreDependencyProvider;

  private Provider<LoginPresenter> userLoginPresenterProvider;

  private MembersInjector<BaseMvpActivity<LoginPresenter>> userLoginBaseInjector;

  private MembersInjector<UserLoginActivity> userLoginActivityInjector;

  private Provider<PasswordPresenter> userResetPwdPresenterProvider;

  private MembersInjector<BaseMvpActivity<PasswordPresenter>> userResetPwdBaseInjector;

  private MembersInjector<UserResetPwdActivity> userResetPwdActivityInjector;

  /**
   * DealerListPresenter2 serves MyDealerActivity through a four-step chain built at the start of
   * the first group.
   */
  private Provider<DealerListPresenter2> myDealerPresenterProvider;

  private MembersInjector<BaseMvpActivity<DealerListPresenter2>> myDealerBaseInjector;

  private MembersInjector<StatusLayoutActivity<DealerListPresenter2>> myDealerStatusInjector;

  private MembersInjector<RecyclerViewActivity<MyDealerEntityPage, MyDealerAdapter, DealerListPresenter2>>
      myDealerRecyclerInjector;

  private MembersInjector<MyDealerActivity> myDealerActivityInjector;

  private Provider<VisitListPresenter> visitListAddPresenterProvider;

  private MembersInjector<BaseMvpActivity<VisitListPresenter>> visitListAddBaseInjector;

  private MembersInjector<StatusLayoutActivity<VisitListPresenter>> visitListAddStatusInjector;

  private MembersInjector<RecyclerViewActivity<DealerCustomerEntityPage, VisitListAddAdapter, VisitListPresenter>>
      visitListAddRecyclerInjector;

  private MembersInjector<VisitListAddActivity> visitListAddActivityInjector;

  /**
   * DealerEditAddCustomerActivity gets TargetPresenter. MRDealerEditAddCustomerActivity and
   * MTDealerAddCustomerActivity use DealerCustomerDetailPresenter and DealerAddCustomerPresenter
   * chains instead.
   */
  private Provider<TargetPresenter> dealerEditAddCustomerPresenterProvider;

  private MembersInjector<BaseMvpActivity<TargetPresenter>> dealerEditAddCustomerBaseInjector;

  private MembersInjector<DealerEditAddCustomerActivity> dealerEditAddCustomerActivityInjector;

  /**
   * MarketSummaryActivity is served by DealerMarketPresenter through base, status and activity
   * steps.
   */
  private Provider<DealerMarketPresenter> marketSummaryPresenterProvider;

  private MembersInjector<BaseMvpActivity<DealerMarketPresenter>> marketSummaryBaseInjector;

  private MembersInjector<StatusLayoutActivity<DealerMarketPresenter>>
      marketSummaryStatusInjector;

  private MembersInjector<MarketSummaryActivity> marketSummaryActivityInjector;

  /**
   * Reached only from ActivityComponentBuilder.build(), which has already rejected a missing
   * activityModule or appComponent, so the builder here always has both fields set. The
   * constructor returns with every field assigned.
   */
  private ActivityComponentImpl(ActivityComponentBuilder builder) {
    assert builder != null;
    // Must come first. It sets activityProvider and coreDependencyProvider, and every later
    // presenter factory call reads coreDependencyProvider.
    initializeFirstGroup(builder);
    initializeSecondGroup(builder);
    // Reads imCustomerDetailsBaseInjector from the second group. If the third group ran earlier,
    // delegatingTo would cast a null, and inject(IMGroupCustomerDetailsActivity) would throw
    // NullPointerException on its injectMembers call.
    initializeThirdGroup(builder);
    initializeFourthGroup(builder);
    initializeFifthGroup(builder);
  }

  /**
   * Each call returns a fresh builder with both fields null. Calling build() on it throws
   * IllegalStateException until activityModule(...) and appComponent(...) have both been called.
   */
  public static ActivityComponentBuilder builder() {
    return new ActivityComponentBuilder();
  }

  /**
   * The builder's two fields are read only in this group. The other initialize methods take the
   * builder but build everything from fields this group has already set.
   */
  private void initializeFirstGroup(final ActivityComponentBuilder builder) {

    // ActivityModule_ProvideActivityFactory is asked once per component and DoubleCheck keeps the
    // result. A second component built from the same builder gets its own DoubleCheck, which asks
    // the module anew.
    this.activityProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // 从 AppComponent 取依赖，返回 null 时抛出异常
    this.coreDependencyProvider =
        new Factory<ApiClientHolder>() {
          // Captured when this group runs. A later appComponent(...) call on the same builder
          // changes what the next build() uses, but not this component.
          private final AppComponent appComponent = builder.appComponent;

          // get() only forwards to getApiClientHolder(), so both entry points go through the same
          // null check.
          @Override
          public ApiClientHolder get() {
            return getApiClientHolder();
          }

          public ApiClientHolder getApiClientHolder() {
            // getUserComponent is called again on every request, and the null check runs on each
            // call to getApiClientHolder() or get(), not during build(). A null result only
            // surfaces when a presenter is asked for.
            ApiClientHolder apiClientHolder = appComponent.getUserComponent();
            if (apiClientHolder == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            // Returned as is and not stored. The next get() calls getUserComponent() again, so a
            // presenter created later can see a different holder if the AppComponent starts
            // returning one.
            return apiClientHolder;
          }
        };

    // Every presenter factory takes MembersInjectors.noOp() and coreDependencyProvider. This is why
    // coreDependencyProvider is assigned just above, before any factory call.
    this.userLoginPresenterProvider =
        LoginPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    // The base injector is handed the presenter provider, not a presenter. Which LoginPresenter
    // instance a screen gets is decided by that provider when the injector runs, not here.
    this.userLoginBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), userLoginPresenterProvider);

    // UserLoginActivity has no intermediate status or recycler step. Its injector is one cast away
    // from the base injector.
    this.userLoginActivityInjector = delegatingTo(userLoginBaseInjector);
    this.userResetPwdPresenterProvider = PasswordPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.userResetPwdBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), userResetPwdPresenterProvider);

    this.userResetPwdActivityInjector = delegatingTo(userResetPwdBaseInjector);

    this.myDealerPresenterProvider = DealerListPresenter2Factory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.myDealerBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), myDealerPresenterProvider);

    this.myDealerStatusInjector = delegatingTo(myDealerBaseInjector);

    this.myDealerRecyclerInjector = delegatingTo(myDealerStatusInjector);

    // Trace of inject(MyDealerActivity): myDealerActivityInjector is the same object as
    // myDealerRecyclerInjector, myDealerStatusInjector and myDealerBaseInjector. That base
    // injector was built with the provider from DealerListPresenter2Factory, fed by
    // coreDependencyProvider.
    this.myDealerActivityInjector = delegatingTo(myDealerRecyclerInjector);

    this.visitListAddPresenterProvider = VisitListPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.visitListAddBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), visitListAddPresenterProvider);

    this.visitListAddStatusInjector = delegatingTo(visitListAddBaseInjector);

    this.visitListAddRecyclerInjector = delegatingTo(visitListAddStatusInjector);

    this.visitListAddActivityInjector = delegatingTo(visitListAddRecyclerInjector);

    this.dealerEditAddCustomerPresenterProvider = TargetPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.dealerEditAddCustomerBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), dealerEditAddCustomerPresenterProvider);

    this.dealerEditAddCustomerActivityInjector = delegatingTo(dealerEditAddCustomerBaseInjector);

    this.marketSummaryPresenterProvider = DealerMarketPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.marketSummaryBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), marketSummaryPresenterProvider);

    this.marketSummaryStatusInjector = delegatingTo(marketSummaryBaseInjector);

    this.marketSummaryActivityInjector = delegatingTo(marketSummaryStatusInjector);

    // EverydayTargetPresenterFactory2 fills the Provider<EverydayTargetPresenter2> of
    // EverydayTargetActivity. The xtManager chain below uses the unnumbered factory and presenter.
    this.everydayTargetPresenterProvider = EverydayTargetPresenterFactory2.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.everydayTargetBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), everydayTargetPresenterProvider);

    this.everydayTargetActivityInjector = delegatingTo(everydayTargetBaseInjector);

    this.setTodayTargetPresenterProvider = TodayTargetPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.setTodayTargetBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), setTodayTargetPresenterProvider);

    this.setTodayTargetStatusInjector = delegatingTo(setTodayTargetBaseInjector);

    this.setTodayTargetActivityInjector = delegatingTo(setTodayTargetStatusInjector);

    this.visitListAddByPhonePresenterProvider = DealerCustomerPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.visitListAddByPhoneBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), visitListAddByPhonePresenterProvider);

    this.visitListAddByPhoneActivityInjector = delegatingTo(visitListAddByPhoneBaseInjector);

    // Gives XTManagerActivity the EverydayTargetPresenter type. Swapping this factory with the one
    // for EverydayTargetActivity would not compile, because the Provider field types differ.
    this.xtManagerPresenterProvider = EverydayTargetPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.xtManagerBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), xtManagerPresenterProvider);

    this.xtManagerActivityInjector = delegatingTo(xtManagerBaseInjector);

    this.dealerVisitSignPresenterProvider = VisitRecordPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.dealerVisitSignBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), dealerVisitSignPresenterProvider);

    this.dealerVisitSignStatusInjector = delegatingTo(dealerVisitSignBaseInjector);

    this.dealerVisitSignActivityInjector = delegatingTo(dealerVisitSignStatusInjector);

    this.dealerCustomerDetailsPresenterProvider = DealerTargetPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.dealerCustomerDetailsBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), dealerCustomerDetailsPresenterProvider);

    this.dealerCustomerDetailsStatusInjector = delegatingTo(dealerCustomerDetailsBaseInjector);

    this.dealerCustomerDetailsActivityInjector = delegatingTo(dealerCustomerDetailsStatusInjector);

    this.everydaySummaryPresenterProvider = EverydaySummaryPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.everydaySummaryBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), everydaySummaryPresenterProvider);

    this.everydaySummaryStatusInjector = delegatingTo(everydaySummaryBaseInjector);

    this.everydaySummaryActivityInjector = delegatingTo(everydaySummaryStatusInjector);

    this.dealerInfoPresenterProvider = DealerInfoPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.dealerInfoBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), dealerInfoPresenterProvider);

    this.dealerInfoActivityInjector = delegatingTo(dealerInfoBaseInjector);

    // NewDealerInfoActivity reuses dealerInfoBaseInjector instead of getting its own chain. It
    // must therefore run after dealerInfoBaseInjector is assigned in this method.
    this.newDealerInfoActivityInjector = delegatingTo(dealerInfoBaseInjector);

    this.newDealerConfirmInfoActivityInjector = delegatingTo(dealerInfoBaseInjector);
  }

  /**
   * Builds chains for summary, meeting, personal and most IM screens.
   * imCustomerDetailsBaseInjector, assigned here, is also read by the third group.
   */
  private void initializeSecondGroup(final ActivityComponentBuilder builder) {

    this.dealerCostomerInfoEditPresenterProvider = DealerDetailsPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.dealerCostomerInfoEditBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), dealerCostomerInfoEditPresenterProvider);

    this.dealerCostomerInfoEditActivityInjector = delegatingTo(dealerCostomerInfoEditBaseInjector);

    this.allSummaryPresenterProvider = EverydayTargetDetailsPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.allSummaryBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), allSummaryPresenterProvider);

    this.allSummaryActivityInjector = delegatingTo(allSummaryBaseInjector);

    // MeetingListPresenter_Factory is assigned to a Provider<MeetingListPresenter3>. The presenter
    // type is taken from the field, not from the factory name.
    this.meetingListPresenterProvider = MeetingListPresenter_Factory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.meetingListBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), meetingListPresenterProvider);

    this.meetingListStatusInjector = delegatingTo(meetingListBaseInjector);

    this.meetingListRecyclerInjector = delegatingTo(meetingListStatusInjector);

    this.meetingListActivityInjector = delegatingTo(meetingListRecyclerInjector);

    this.meetingDetailsPresenterProvider = StatisticsPresenter_Factory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.meetingDetailsBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), meetingDetailsPresenterProvider);

    this.meetingDetailsStatusInjector = delegatingTo(meetingDetailsBaseInjector);

    this.meetingDetailsActivityInjector = delegatingTo(meetingDetailsStatusInjector);

    this.meetingSignInPresenterProvider = MeetingApplyPresenter_Factory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.meetingSignInBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), meetingSignInPresenterProvider);

    this.meetingSignInStatusInjector = delegatingTo(meetingSignInBaseInjector);

    this.meetingSignInActivityInjector = delegatingTo(meetingSignInStatusInjector);

    this.personalSettingPresenterProvider = CacheClearPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.personalSettingBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), personalSettingPresenterProvider);

    this.personalSettingActivityInjector = delegatingTo(personalSettingBaseInjector);

    this.personalInfoPresenterProvider = AttachmentPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.personalInfoBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), personalInfoPresenterProvider);

    this.personalInfoActivityInjector = delegatingTo(personalInfoBaseInjector);

    this.imChatFilePresenterProvider = ChatFilePresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imChatFileBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imChatFilePresenterProvider);

    this.imChatFileStatusInjector = delegatingTo(imChatFileBaseInjector);

    this.imChatFileRecyclerInjector = delegatingTo(imChatFileStatusInjector);

    this.imChatFileActivityInjector = delegatingTo(imChatFileRecyclerInjector);

    this.imCustomerFilterConditionPresenterProvider = CustomerFilterPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imCustomerFilterConditionBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imCustomerFilterConditionPresenterProvider);

    this.imCustomerFilterConditionStatusInjector = delegatingTo(imCustomerFilterConditionBaseInjector);

    this.imCustomerFilterConditionActivityInjector = delegatingTo(imCustomerFilterConditionStatusInjector);

    this.imXTTeacherDetailsPresenterProvider = TeacherDetailsPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imXTTeacherDetailsBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imXTTeacherDetailsPresenterProvider);

    this.imXTTeacherDetailsActivityInjector = delegatingTo(imXTTeacherDetailsBaseInjector);

    // CustomerListPresenterFactory fills a Provider<CustomerListPresenter3>.
    // IMCustomerSearchActivity therefore receives CustomerListPresenter3 and has no status or
    // recycler step.
    this.imCustomerSearchPresenterProvider = CustomerListPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imCustomerSearchBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imCustomerSearchPresenterProvider);

    this.imCustomerSearchActivityInjector = delegatingTo(imCustomerSearchBaseInjector);

    // Its base injector is the one IMGroupCustomerDetailsActivity later aliases. Changing this
    // factory changes the presenter for both IM customer detail screens.
    this.imCustomerDetailsPresenterProvider = CustomerDetailsPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imCustomerDetailsBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imCustomerDetailsPresenterProvider);

    this.imCustomerDetailsActivityInjector = delegatingTo(imCustomerDetailsBaseInjector);

    this.imChatPictureVideoPresenterProvider = ChatPicturePresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imChatPictureVideoBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imChatPictureVideoPresenterProvider);

    this.imChatPictureVideoStatusInjector = delegatingTo(imChatPictureVideoBaseInjector);

    this.imChatPictureVideoActivityInjector = delegatingTo(imChatPictureVideoStatusInjector);

    this.imCustomerCoachingRecordPresenterProvider = SyncChatRecordPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imCustomerCoachingRecordBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imCustomerCoachingRecordPresenterProvider);

    this.imCustomerCoachingRecordStatusInjector = delegatingTo(imCustomerCoachingRecordBaseInjector);

    this.imCustomerCoachingRecordRecyclerInjector = delegatingTo(imCustomerCoachingRecordStatusInjector);

    this.imCustomerCoachingRecordActivityInjector = delegatingTo(imCustomerCoachingRecordRecyclerInjector);

    // CustomerDetailsPresenterFactory2 fills the separate CustomerDetailsPresenter2 chain of
    // IMUserDetailsActivity. It is untouched by the sharing set up for
    // IMGroupCustomerDetailsActivity.
    this.imUserDetailsPresenterProvider = CustomerDetailsPresenterFactory2.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imUserDetailsBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imUserDetailsPresenterProvider);

    this.imUserDetailsActivityInjector = delegatingTo(imUserDetailsBaseInjector);

    this.imGroupListPresenterProvider = GroupListPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imGroupListBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imGroupListPresenterProvider);

    this.imGroupListStatusInjector = delegatingTo(imGroupListBaseInjector);

    this.imGroupListRecyclerInjector = delegatingTo(imGroupListStatusInjector);

    this.imGroupListActivityInjector = delegatingTo(imGroupListRecyclerInjector);
  }

  /**
   * Builds the remaining IM chains and most MR chains. Two lines here read base injectors, one set
   * earlier in this method and one set in the second group.
   */
  private void initializeThirdGroup(final ActivityComponentBuilder builder) {

    // imLaunchGroupChatBaseInjector is set here because IMGroupAddMemberActivity reuses it later
    // in this method. Keep this assignment above that alias.
    this.imLaunchGroupChatPresenterProvider = CreateGroupPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imLaunchGroupChatBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imLaunchGroupChatPresenterProvider);

    this.imLaunchGroupChatActivityInjector = delegatingTo(imLaunchGroupChatBaseInjector);

    this.imCombineSearchPresenterProvider = CombineSearchPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imCombineSearchBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imCombineSearchPresenterProvider);

    this.imCombineSearchActivityInjector = delegatingTo(imCombineSearchBaseInjector);

    this.imColleagueDetailsPresenterProvider = ColleagueDetailsPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imColleagueDetailsBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imColleagueDetailsPresenterProvider);

    this.imColleagueDetailsActivityInjector = delegatingTo(imColleagueDetailsBaseInjector);

    this.imColleagueDepartmentPresenterProvider = DepartmentMemberPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imColleagueDepartmentBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imColleagueDepartmentPresenterProvider);

    this.imColleagueDepartmentStatusInjector = delegatingTo(imColleagueDepartmentBaseInjector);

    this.imColleagueDepartmentActivityInjector = delegatingTo(imColleagueDepartmentStatusInjector);

    this.imColleagueSearchPresenterProvider = ColleagueSearchPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imColleagueSearchBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imColleagueSearchPresenterProvider);

    this.imColleagueSearchActivityInjector = delegatingTo(imColleagueSearchBaseInjector);

    // GroupDetailsPresenterFactory2 serves IMGroupDetailsActivity. GroupDetailsPresenterFactory,
    // without the 2, serves IMConfirmIntoGroupActivity further down.
    this.imGroupDetailsPresenterProvider = GroupDetailsPresenterFactory2.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imGroupDetailsBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imGroupDetailsPresenterProvider);

    this.imGroupDetailsActivityInjector = delegatingTo(imGroupDetailsBaseInjector);

    // Reads imLaunchGroupChatBaseInjector, assigned a few statements earlier in this method.
    // Moving this line above that assignment would store null here.
    this.imGroupAddMemberActivityInjector = delegatingTo(imLaunchGroupChatBaseInjector);

    this.imFaceToFaceShowGroupPresenterProvider = FaceToFaceGroupPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imFaceToFaceShowGroupBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imFaceToFaceShowGroupPresenterProvider);

    this.imFaceToFaceShowGroupActivityInjector = delegatingTo(imFaceToFaceShowGroupBaseInjector);

    this.imConfirmIntoGroupPresenterProvider = GroupDetailsPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imConfirmIntoGroupBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imConfirmIntoGroupPresenterProvider);

    this.imConfirmIntoGroupActivityInjector = delegatingTo(imConfirmIntoGroupBaseInjector);

    this.imMoreGroupMemberPresenterProvider = ImGroupDetailsPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.imMoreGroupMemberBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), imMoreGroupMemberPresenterProvider);

    this.imMoreGroupMemberActivityInjector = delegatingTo(imMoreGroupMemberBaseInjector);

    // inject(IMGroupCustomerDetailsActivity) therefore runs imCustomerDetailsBaseInjector. Its
    // presenter comes from CustomerDetailsPresenterFactory, not from the CustomerDetailsPresenter2
    // provider of IMUserDetailsActivity.
    this.imGroupCustomerDetailsActivityInjector = delegatingTo(imCustomerDetailsBaseInjector);

    this.mrManagerPresenterProvider = MRDealerListPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mrManagerBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mrManagerPresenterProvider);

    this.mrManagerStatusInjector = delegatingTo(mrManagerBaseInjector);

    this.mrManagerRecyclerInjector = delegatingTo(mrManagerStatusInjector);

    this.mrManagerActivityInjector = delegatingTo(mrManagerRecyclerInjector);

    this.mrSetGoalPresenterProvider = MRCalendarTargetPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mrSetGoalBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mrSetGoalPresenterProvider);

    this.mrSetGoalActivityInjector = delegatingTo(mrSetGoalBaseInjector);

    this.mrDealerEditAddCustomerPresenterProvider = DealerCustomerDetailPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mrDealerEditAddCustomerBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mrDealerEditAddCustomerPresenterProvider);

    this.mrDealerEditAddCustomerActivityInjector = delegatingTo(mrDealerEditAddCustomerBaseInjector);

    this.mrOfflineVisitPresenterProvider = OfflineVisitPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mrOfflineVisitBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mrOfflineVisitPresenterProvider);

    this.mrOfflineVisitStatusInjector = delegatingTo(mrOfflineVisitBaseInjector);

    this.mrOfflineVisitRecyclerInjector = delegatingTo(mrOfflineVisitStatusInjector);

    // The OfflineVisitPresenter chain ends at MRCustomerDetailsActivity after both a status and a
    // recycler cast. No other screen reads mrOfflineVisitRecyclerInjector.
    this.mrCustomerDetailsActivityInjector = delegatingTo(mrOfflineVisitRecyclerInjector);

    // DealerDetailsPresenterFactory2 gives MRDealerInfoActivity the DealerDetailsPresenter2 type,
    // distinct from the DealerDetailsPresenter of DealerCostomerInfoEditActivity.
    this.mrDealerInfoPresenterProvider = DealerDetailsPresenterFactory2.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mrDealerInfoBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mrDealerInfoPresenterProvider);

    this.mrDealerInfoActivityInjector = delegatingTo(mrDealerInfoBaseInjector);

    this.mrDailyReportPresenterProvider = DailyReportPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mrDailyReportBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mrDailyReportPresenterProvider);

    this.mrDailyReportStatusInjector = delegatingTo(mrDailyReportBaseInjector);

    this.mrDailyReportRecyclerInjector = delegatingTo(mrDailyReportStatusInjector);

    this.mrDailyReportActivityInjector = delegatingTo(mrDailyReportRecyclerInjector);

    // DailyReportListPresenterFactory serves MRAddVisitRecordActivity. Its recycler step is typed
    // with MRVisitRecordEntityPage and MRAddVisitRecordAdapter.
    this.mrAddVisitRecordPresenterProvider = DailyReportListPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mrAddVisitRecordBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mrAddVisitRecordPresenterProvider);

    this.mrAddVisitRecordStatusInjector = delegatingTo(mrAddVisitRecordBaseInjector);

    this.mrAddVisitRecordRecyclerInjector = delegatingTo(mrAddVisitRecordStatusInjector);

    this.mrAddVisitRecordActivityInjector = delegatingTo(mrAddVisitRecordRecyclerInjector);

    // MrVisitPresenterFactory serves MRCustomerInfoActivity through a two-step chain with no
    // status layer.
    this.mrCustomerInfoPresenterProvider = MrVisitPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mrCustomerInfoBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mrCustomerInfoPresenterProvider);

    this.mrCustomerInfoActivityInjector = delegatingTo(mrCustomerInfoBaseInjector);
  }

  /**
   * Builds the chains for the rest of the MR screens, tasks, store assessment, the main screen and
   * the MT screens. Every field read here is assigned earlier in this same method.
   */
  private void initializeFourthGroup(final ActivityComponentBuilder builder) {

    // OfflineManagerVisitPresenterFactory serves MRVisitSignActivity. It is not related to the
    // OfflineVisitPresenter chain of MRCustomerDetailsActivity.
    this.mrVisitSignPresenterProvider = OfflineManagerVisitPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mrVisitSignBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mrVisitSignPresenterProvider);

    this.mrVisitSignActivityInjector = delegatingTo(mrVisitSignBaseInjector);

    this.mrMyDailyPresenterProvider = MRMyDailyPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mrMyDailyBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mrMyDailyPresenterProvider);

    this.mrMyDailyActivityInjector = delegatingTo(mrMyDailyBaseInjector);

    // MyDailyPresenterFactory serves MRDailyShareActivity. MRMyDailyActivity just above uses
    // MRMyDailyPresenterFactory.
    this.mrDailySharePresenterProvider = MyDailyPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mrDailyShareBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mrDailySharePresenterProvider);

    this.mrDailyShareStatusInjector = delegatingTo(mrDailyShareBaseInjector);

    this.mrDailyShareActivityInjector = delegatingTo(mrDailyShareStatusInjector);

    this.myTaskPresenterProvider = TaskListPresenter_Factory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.myTaskBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), myTaskPresenterProvider);

    this.myTaskStatusInjector = delegatingTo(myTaskBaseInjector);

    this.myTaskRecyclerInjector = delegatingTo(myTaskStatusInjector);

    this.myTaskActivityInjector = delegatingTo(myTaskRecyclerInjector);

    this.offlineServiceDetailPresenterProvider = OfflineServiceDetailPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.offlineServiceDetailBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), offlineServiceDetailPresenterProvider);

    this.offlineServiceDetailStatusInjector = delegatingTo(offlineServiceDetailBaseInjector);

    this.offlineServiceDetailActivityInjector = delegatingTo(offlineServiceDetailStatusInjector);

    // FollowUpSubmitPresenterFactory serves DealerVisitSignSystemActivity through base, status and
    // activity steps.
    this.dealerVisitSignSystemPresenterProvider = FollowUpSubmitPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.dealerVisitSignSystemBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), dealerVisitSignSystemPresenterProvider);

    this.dealerVisitSignSystemStatusInjector = delegatingTo(dealerVisitSignSystemBaseInjector);

    this.dealerVisitSignSystemActivityInjector = delegatingTo(dealerVisitSignSystemStatusInjector);

    this.projectAuthPresenterProvider = AuthCodePresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.projectAuthBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), projectAuthPresenterProvider);

    this.projectAuthActivityInjector = delegatingTo(projectAuthBaseInjector);

    this.storeAssessPresenterProvider = RecommendPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.storeAssessBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), storeAssessPresenterProvider);

    this.storeAssessStatusInjector = delegatingTo(storeAssessBaseInjector);

    // StoreAssessActivity and VCXStoreAssessActivity both cast storeAssessStatusInjector. After
    // these two lines, the two screens share one injector object.
    this.storeAssessActivityInjector = delegatingTo(storeAssessStatusInjector);

    this.vcxStoreAssessActivityInjector = delegatingTo(storeAssessStatusInjector);

    // IMGroupPresenterFactory backs MainActivity. The IM group list screen uses GroupListPresenter
    // instead.
    this.mainPresenterProvider = IMGroupPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mainBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mainPresenterProvider);

    this.mainActivityInjector = delegatingTo(mainBaseInjector);

    // MeetingListPresenterFactory2 fills a Provider<MeetingListPresenter2> for
    // MTMeetingListActivity. This is separate from the MeetingListPresenter3 chain of
    // MeetingListActivity.
    this.mtMeetingListPresenterProvider = MeetingListPresenterFactory2.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mtMeetingListBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mtMeetingListPresenterProvider);

    this.mtMeetingListStatusInjector = delegatingTo(mtMeetingListBaseInjector);

    this.mtMeetingListRecyclerInjector = delegatingTo(mtMeetingListStatusInjector);

    this.mtMeetingListActivityInjector = delegatingTo(mtMeetingListRecyclerInjector);

    // DealerListPresenterFactory, the unnumbered one, serves MTMyDealerActivity.
    // DealerListPresenter2Factory in the first group serves MyDealerActivity.
    this.mtMyDealerPresenterProvider = DealerListPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mtMyDealerBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mtMyDealerPresenterProvider);

    this.mtMyDealerStatusInjector = delegatingTo(mtMyDealerBaseInjector);

    this.mtMyDealerRecyclerInjector = delegatingTo(mtMyDealerStatusInjector);

    this.mtMyDealerActivityInjector = delegatingTo(mtMyDealerRecyclerInjector);

    this.mtMeetingDtlPresenterProvider = MeetingDetailPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mtMeetingDtlBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mtMeetingDtlPresenterProvider);

    this.mtMeetingDtlStatusInjector = delegatingTo(mtMeetingDtlBaseInjector);

    this.mtMeetingDtlActivityInjector = delegatingTo(mtMeetingDtlStatusInjector);

    this.mtMeetingManualPresenterProvider = MeetingDocumentPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mtMeetingManualBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mtMeetingManualPresenterProvider);

    this.mtMeetingManualStatusInjector = delegatingTo(mtMeetingManualBaseInjector);

    this.mtMeetingManualActivityInjector = delegatingTo(mtMeetingManualStatusInjector);

    this.selectCustomerTagPresenterProvider = CustomerTagPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.selectCustomerTagBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), selectCustomerTagPresenterProvider);

    this.selectCustomerTagActivityInjector = delegatingTo(selectCustomerTagBaseInjector);

    // MeetingSubjectPresenter_Factory backs DealerCustomerScreenActivity, which has no status
    // step.
    this.dealerCustomerScreenPresenterProvider = MeetingSubjectPresenter_Factory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.dealerCustomerScreenBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), dealerCustomerScreenPresenterProvider);

    this.dealerCustomerScreenActivityInjector = delegatingTo(dealerCustomerScreenBaseInjector);

    this.mtDealerAddCustomerPresenterProvider = DealerAddCustomerPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.mtDealerAddCustomerBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), mtDealerAddCustomerPresenterProvider);

    this.mtDealerAddCustomerActivityInjector = delegatingTo(mtDealerAddCustomerBaseInjector);
  }

  /**
   * Builds the dealer customer list, search and nearby chains, live broadcast, earnings, area,
   * goods and dealer agent chains. It reads only fields assigned within this method or
   * coreDependencyProvider.
   */
  private void initializeFifthGroup(final ActivityComponentBuilder builder) {

    // CustomerStatisticPresenter_Factory serves DealerCustomerListActivity with a two-step chain.
    this.dealerCustomerListPresenterProvider = CustomerStatisticPresenter_Factory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.dealerCustomerListBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), dealerCustomerListPresenterProvider);

    this.dealerCustomerListActivityInjector = delegatingTo(dealerCustomerListBaseInjector);

    // The search chain pairs CustomerSearchPresenter with DealerCustomerEntityPage and
    // DealerCustomerAdapter. DealerCustomerSearchActivity must extend that RecyclerViewActivity
    // type.
    this.dealerCustomerSearchPresenterProvider = CustomerSearchPresenter_Factory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.dealerCustomerSearchBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), dealerCustomerSearchPresenterProvider);

    this.dealerCustomerSearchStatusInjector = delegatingTo(dealerCustomerSearchBaseInjector);

    this.dealerCustomerSearchRecyclerInjector = delegatingTo(dealerCustomerSearchStatusInjector);

    this.dealerCustomerSearchActivityInjector = delegatingTo(dealerCustomerSearchRecyclerInjector);

    // NearbyCustomerPresenter_Factory serves DealerCustomerListNearByActivity through a two-step
    // chain.
    this.dealerCustomerListNearByPresenterProvider = NearbyCustomerPresenter_Factory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.dealerCustomerListNearByBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), dealerCustomerListNearByPresenterProvider);

    this.dealerCustomerListNearByActivityInjector = delegatingTo(dealerCustomerListNearByBaseInjector);

    this.perfectCustomerAddressPresenterProvider = CustomerAddressPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.perfectCustomerAddressBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), perfectCustomerAddressPresenterProvider);

    this.perfectCustomerAddressActivityInjector = delegatingTo(perfectCustomerAddressBaseInjector);

    this.liveBroadcastPresenterProvider = LiveBroadcastPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.liveBroadcastBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), liveBroadcastPresenterProvider);

    this.liveBroadcastStatusInjector = delegatingTo(liveBroadcastBaseInjector);

    this.liveBroadcastRecyclerInjector = delegatingTo(liveBroadcastStatusInjector);

    this.liveBroadcastListActivityInjector = delegatingTo(liveBroadcastRecyclerInjector);

    // EarningsDetailPresenter_Factory serves EarningsDetailActivity through base, status and
    // activity steps.
    this.earningsDetailPresenterProvider = EarningsDetailPresenter_Factory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.earningsDetailBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), earningsDetailPresenterProvider);

    this.earningsDetailStatusInjector = delegatingTo(earningsDetailBaseInjector);

    this.earningsDetailActivityInjector = delegatingTo(earningsDetailStatusInjector);

    this.areaBaseInfoPresenterProvider = AreaDetailPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.areaBaseInfoBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), areaBaseInfoPresenterProvider);

    // The three area screens are assigned from one base injector in a row. All three depend on
    // areaBaseInfoBaseInjector being set just above.
    this.areaBaseInfoDetailActivityInjector = delegatingTo(areaBaseInfoBaseInjector);

    this.areaBaseInfoActivityInjector = delegatingTo(areaBaseInfoBaseInjector);

    this.areaBaseInfoAddActivityInjector = delegatingTo(areaBaseInfoBaseInjector);

    this.selectGoodPresenterProvider = GoodListPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.selectGoodBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), selectGoodPresenterProvider);

    this.selectGoodActivityInjector = delegatingTo(selectGoodBaseInjector);

    // DealerAgentPresenterFactory is the last chain built. After this line the constructor has
    // assigned every field.
    this.dealerAgentEditPresenterProvider = DealerAgentPresenterFactory.create(MembersInjectors.noOp(), coreDependencyProvider);

    this.dealerAgentEditBaseInjector =
        BaseMvpActivityMembersInjector.create(MembersInjectors.noOp(), dealerAgentEditPresenterProvider);

    this.dealerAgentEditActivityInjector = delegatingTo(dealerAgentEditBaseInjector);
  }

  /**
   * Returns the Activity cached by DoubleCheck. The first call asks
   * ActivityModule_ProvideActivityFactory, and later calls return that same instance.
   */
  @Override
  public Activity getActivity() {
    return activityProvider.get();
  }

  /**
   * Each inject method hands the activity to its screen's injector. Here that is the
   * LoginPresenter base injector, reached through one cast.
   */
  @Override
  public void inject(UserLoginActivity activity) {
    userLoginActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserResetPwdActivity activity) {
    userResetPwdActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyDealerActivity activity) {
    myDealerActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(VisitListAddActivity activity) {
    visitListAddActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DealerEditAddCustomerActivity activity) {
    dealerEditAddCustomerActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MarketSummaryActivity activity) {
    marketSummaryActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(EverydayTargetActivity activity) {
    everydayTargetActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SetTodayTargetActivity activity) {
    setTodayTargetActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(VisitListAddByPhoneActivity activity) {
    visitListAddByPhoneActivityInjector.injectMembers(activity);
  }

  /**
   * Runs the EverydayTargetPresenter chain, so XTManagerActivity receives a presenter from
   * EverydayTargetPresenterFactory, not from the factory used for EverydayTargetActivity.
   */
  @Override
  public void inject(XTManagerActivity activity) {
    xtManagerActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DealerVisitSignActivity activity) {
    dealerVisitSignActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DealerCustomerDetailsActivity activity) {
    dealerCustomerDetailsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(EverydaySummaryActivity activity) {
    everydaySummaryActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DealerInfoActivity activity) {
    dealerInfoActivityInjector.injectMembers(activity);
  }

  /**
   * Goes through dealerInfoBaseInjector, the same object used by inject(DealerInfoActivity) and
   * inject(NewDealerConfirmInfoActivity).
   */
  @Override
  public void inject(NewDealerInfoActivity activity) {
    newDealerInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(NewDealerConfirmInfoActivity activity) {
    newDealerConfirmInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DealerCostomerInfoEditActivity activity) {
    dealerCostomerInfoEditActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AllSummaryActivity activity) {
    allSummaryActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MeetingListActivity activity) {
    meetingListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MeetingDetailsActivity activity) {
    meetingDetailsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MeetingSignInActivity activity) {
    meetingSignInActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PersonalSettingActivity activity) {
    personalSettingActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PersonalInfoActivity activity) {
    personalInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMChatFileActivity activity) {
    imChatFileActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMCustomerFilterConditionActivity activity) {
    imCustomerFilterConditionActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMXTTeacherDetailsActivity activity) {
    imXTTeacherDetailsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMCustomerSearchActivity activity) {
    imCustomerSearchActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMCustomerDetailsActivity activity) {
    imCustomerDetailsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMChatPictureVideoActivity activity) {
    imChatPictureVideoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMCustomerCoachingRecordActivity activity) {
    imCustomerCoachingRecordActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMUserDetailsActivity activity) {
    imUserDetailsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMGroupListActivity activity) {
    imGroupListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMLaunchGroupChatActivity activity) {
    imLaunchGroupChatActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMCombineSearchActivity activity) {
    imCombineSearchActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMColleagueDetailsActivity activity) {
    imColleagueDetailsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMColleagueDepartmentActivity activity) {
    imColleagueDepartmentActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMColleagueSearchActivity activity) {
    imColleagueSearchActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMGroupDetailsActivity activity) {
    imGroupDetailsActivityInjector.injectMembers(activity);
  }

  /**
   * Runs imLaunchGroupChatBaseInjector, so this screen is injected exactly as
   * IMLaunchGroupChatActivity is, with a CreateGroupPresenter from the same provider.
   */
  @Override
  public void inject(IMGroupAddMemberActivity activity) {
    imGroupAddMemberActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMFaceToFaceShowGroupActivity activity) {
    imFaceToFaceShowGroupActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMConfirmIntoGroupActivity activity) {
    imConfirmIntoGroupActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(IMMoreGroupMemberActivity activity) {
    imMoreGroupMemberActivityInjector.injectMembers(activity);
  }

  /**
   * Runs imCustomerDetailsBaseInjector, shared with inject(IMCustomerDetailsActivity). Both
   * screens get CustomerDetailsPresenter from one provider.
   */
  @Override
  public void inject(IMGroupCustomerDetailsActivity activity) {
    imGroupCustomerDetailsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MRManagerActivity activity) {
    mrManagerActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MRSetGoalActivity activity) {
    mrSetGoalActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MRDealerEditAddCustomerActivity activity) {
    mrDealerEditAddCustomerActivityInjector.injectMembers(activity);
  }

  /**
   * Runs the OfflineVisitPresenter chain. The object here is mrOfflineVisitBaseInjector reached
   * through three casts.
   */
  @Override
  public void inject(MRCustomerDetailsActivity activity) {
    mrCustomerDetailsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MRDealerInfoActivity activity) {
    mrDealerInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MRDailyReportActivity activity) {
    mrDailyReportActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MRAddVisitRecordActivity activity) {
    mrAddVisitRecordActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MRCustomerInfoActivity activity) {
    mrCustomerInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MRVisitSignActivity activity) {
    mrVisitSignActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MRMyDailyActivity activity) {
    mrMyDailyActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MRDailyShareActivity activity) {
    mrDailyShareActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyTaskActivity activity) {
    myTaskActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(OfflineServiceDetailActivity activity) {
    offlineServiceDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DealerVisitSignSystemActivity activity) {
    dealerVisitSignSystemActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProjectAuthActivity activity) {
    projectAuthActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(StoreAssessActivity activity) {
    storeAssessActivityInjector.injectMembers(activity);
  }

  /**
   * Uses the injector cast from storeAssessStatusInjector, the same object
   * inject(StoreAssessActivity) uses.
   */
  @Override
  public void inject(VCXStoreAssessActivity activity) {
    vcxStoreAssessActivityInjector.injectMembers(activity);
  }

  /**
   * MainActivity is injected with the IMGroupPresenter chain held in mainActivityInjector.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MTMeetingListActivity activity) {
    mtMeetingListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MTMyDealerActivity activity) {
    mtMyDealerActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MTMeetingDtlActivity activity) {
    mtMeetingDtlActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MTMeetingManualActivity activity) {
    mtMeetingManualActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SelectCustomerTagActivity activity) {
    selectCustomerTagActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DealerCustomerScreenActivity activity) {
    dealerCustomerScreenActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MTDealerAddCustomerActivity activity) {
    mtDealerAddCustomerActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DealerCustomerListActivity activity) {
    dealerCustomerListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DealerCustomerSearchActivity activity) {
    dealerCustomerSearchActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DealerCustomerListNearByActivity activity) {
    dealerCustomerListNearByActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PerfectCustomerAddressActivity activity) {
    perfectCustomerAddressActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(LiveBroadcastListActivity activity) {
    liveBroadcastListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(EarningsDetailActivity activity) {
    earningsDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AreaBaseInfoDetailActivity activity) {
    // The three area inject methods each run areaBaseInfoBaseInjector. All three screens receive
    // AreaDetailPresenter from one provider.
    areaBaseInfoDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AreaBaseInfoActivity activity) {
    areaBaseInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AreaBaseInfoAddActivity activity) {
    areaBaseInfoAddActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SelectGoodActivity activity) {
    selectGoodActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(DealerAgentEditActivity activity) {
    // The last inject method. Like the others, it does nothing beyond passing the activity to the
    // injector prepared in the constructor.
    dealerAgentEditActivityInjector.injectMembers(activity);
  }


  /**
   * Hands a supertype's injector out as the subtype's injector: the subtype adds no injected
   * members of its own.
   */
  @SuppressWarnings("unchecked")
  private static <T> MembersInjector<T> delegatingTo(MembersInjector<? super T> delegate) {
    // The parameter bound MembersInjector<? super T> is checked at compile time, so a delegate
    // built for a type that is not a supertype of T is rejected. Only the return cast is
    // unchecked, because of erasure, and at run time it returns the very same object, including
    // null if the field was not yet assigned.
    return (MembersInjector<T>) delegate;
  }
  /**
   * Collects the two inputs that build() needs. Its constructor is private, so instances come only
   * from ActivityComponentImpl.builder().
   */
  public static final class ActivityComponentBuilder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private ActivityComponentBuilder() {}

    /**
     * Both checks happen before the constructor runs, so a missing input fails here with
     * IllegalStateException instead of later inside a provider. Calling build() twice yields two
     * independent components with separate providers.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new ActivityComponentImpl(this);
    }

    /**
     * Rejects null at once with a NullPointerException naming the argument. Calling it again
     * replaces the stored module, and the last value wins at build().
     */
    public ActivityComponentBuilder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Same rule as activityModule(...). The stored AppComponent is what coreDependencyProvider
     * later queries through getUserComponent() on each presenter request.
     */
    public ActivityComponentBuilder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
