package unnamed;

import android.support.v4.app.Fragment;

import com.lansanex.oa.xt.data.entity.AreaBaseInfoEntityPage;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntityPage;
import com.lansanex.oa.xt.data.entity.MRDealerCustomerEntityPage;
import com.lansanex.oa.xt.data.entity.MeetingDetailsEntityPage;
import com.lansanex.oa.xt.data.entity.MyEarningsEntityPage;
import com.lansanex.oa.xt.ui.adapter.AreaBaseInfoListAdapter;
import com.lansanex.oa.xt.ui.adapter.DealerCustomerAdapter;
import com.lansanex.oa.xt.ui.adapter.MRDealerCustomerAdapter;
import com.lansanex.oa.xt.ui.adapter.MeetingDetailsAdapter;
import com.lansanex.oa.xt.ui.adapter.MyEarningsAdapter;
import com.lansanex.oa.xt.ui.fragment.core.DealerCustomerMapFragment;
import com.lansanex.oa.xt.ui.fragment.nav.PersonalFragment;

import javax.inject.Provider;

/**
 * Dagger implementation of FragmentComponent. Instances come only from Builder.build, and each
 * field is assigned once, in initialize or initialize2.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * The fields form one chain per presenter type. Each chain has a presenter Provider, a
   * BaseMvpFragment injector over it, sometimes status and recycler layers, and last the injector
   * used by the matching inject method.
   */
  private awe<
          BaseRecyclerFragment<
              DealerCustomerEntityPage, DealerCustomerAdapter, CustomerListPresenter>>
      dealerCustomerAdapterLazy;

  private awe<BaseStatusFragment<CustomerListPresenter>> customerListStatusInjector;

  private awe<BaseMvpFragment<CustomerListPresenter>> customerListPresenterInjector;

  private Provider<CustomerListPresenter> customerListPresenterProvider;

  private Provider<ApiClientHolder> appComponentProvider;

  private awe<DealerCustomerListFragment> dealerCustomerListFragmentInjector;

  private Provider<MeetingDetailsListPresenter> meetingDetailsPresenterProvider;

  private awe<
          BaseRecyclerFragment<
              MeetingDetailsEntityPage, MeetingDetailsAdapter, MeetingDetailsListPresenter>>
      meetingDetailsAdapterLazy;

  private awe<BaseStatusFragment<MeetingDetailsListPresenter>>
      meetingDetailsStatusInjector;

  private awe<BaseMvpFragment<MeetingDetailsListPresenter>>
      meetingDetailsPresenterInjector;

  private awe<MeetingReceiptFragment> meetingReceiptFragmentInjector;

  private Provider<TeacherProfilePresenter> teacherProfilePresenterProvider;

  private awe<BaseMvpFragment<TeacherProfilePresenter>>
      teacherProfilePresenterInjector;

  private awe<PersonalFragment> personalPresenterLazy;

  private Provider<CustomerListPresenter2> customerListPresenter2Provider;

  private awe<BaseStatusFragment<CustomerListPresenter2>> customerList2StatusInjector;

  private awe<BaseMvpFragment<CustomerListPresenter2>> customerListPresenter2Injector;

  private awe<CustomerListFragment> customerListFragmentInjector;

  private Provider<DealerCustomerListPresenter> dealerCustomerListPresenterProvider;

  private awe<BaseStatusFragment<DealerCustomerListPresenter>>
      dealerCustomerListStatusInjector;

  private awe<BaseMvpFragment<DealerCustomerListPresenter>>
      dealerCustomerListPresenterInjector;

  private awe<
          BaseRecyclerFragment<
              MRDealerCustomerEntityPage, MRDealerCustomerAdapter, DealerCustomerListPresenter>>
      mrDealerAdapterLazy;

  private awe<MRVisitListFragment> mrVisitListFragmentInjector;

  private Provider<ColleagueListPresenter> colleagueListPresenterProvider;

  private awe<BaseMvpFragment<ColleagueListPresenter>> colleagueStatusInjector;

  private awe<BaseStatusFragment<ColleagueListPresenter>> colleagueListStatusInjector;

  private awe<ColleagueListFragment> colleagueListFragmentInjector;

  private Provider<DealerCustomerTargetPresenter> dealerCustomerTargetPresenterProvider;

  private awe<BaseMvpFragment<DealerCustomerTargetPresenter>>
      dealerTargetPresenterInjector;

  private awe<VisitListFragment> visitListFragmentInjector;

  private Provider<MeetingListPresenter> meetingListPresenterProvider;

  private awe<BaseMvpFragment<MeetingListPresenter>> meetingListPresenterInjector;

  private awe<DealerMtMeetingFragment> dealerMtMeetingFragmentInjector;

  private Provider<DealerCustomerPresenter2> dealerCustomerPresenter2Provider;

  private awe<BaseMvpFragment<DealerCustomerPresenter2>>
      dealerCustomerPresenter2Injector;

  private awe<DealerCustomerMapFragment> dealerMapPresenterLazy;

  private Provider<EarningsListPresenter> earningsListPresenterProvider;

  private awe<BaseMvpFragment<EarningsListPresenter>> earningsListPresenterInjector;

  private awe<BaseStatusFragment<EarningsListPresenter>> earningsStatusInjector;

  private awe<
          BaseRecyclerFragment<MyEarningsEntityPage, MyEarningsAdapter, EarningsListPresenter>>
      myEarningsAdapterInjector;

  private awe<MyEarningsFragment> myEarningsFragmentInjector;

  private Provider<AreaBaseInfoPresenter> areaInfoPresenterProvider;

  private awe<BaseMvpFragment<AreaBaseInfoPresenter>> areaInfoPresenterInjector;

  private awe<BaseStatusFragment<AreaBaseInfoPresenter>> areaInfoStatusInjector;

  private awe<
          BaseRecyclerFragment<AreaBaseInfoEntityPage, AreaBaseInfoListAdapter, AreaBaseInfoPresenter>>
      areaInfoAdapterLazy;

  private awe<AreaBaseInfoListFragment> areaBaseInfoListFragmentInjector;

  private Provider<CoachRecordPresenter> coachRecordPresenterProvider;

  private awe<BaseMvpFragment<CoachRecordPresenter>> coachRecordPresenterInjector;

  private awe<DealerCoachFragment> dealerCoachFragmentInjector;

  private Provider<LearningEvaluationPresenter> learningEvaluationPresenterProvider;

  private awe<BaseMvpFragment<LearningEvaluationPresenter>>
      learningEvaluationPresenterInjector;

  private awe<DealerLearningEvaluationFragment>
      dealerLearningEvaluationFragmentInjector;

  private awe<DealerInfoFragment> dealerInfoFragmentInjector;

  private awe<DealerBaseInfoFragment> dealerBaseInfoFragmentInjector;

  private awe<AgentProjectFragment> agentProjectFragmentInjector;

  private awe<DealerAssessmentFragment> dealerAssessmentFragmentInjector;

  private Provider<MemberProjectPresenter> memberProjectPresenterProvider;

  private awe<BaseMvpFragment<MemberProjectPresenter>> memberProjectPresenterInjector;

  private awe<NewDealerInfoFragment> newDealerInfoFragmentInjector;

  private Provider<DepthInvestigationPresenter> depthInvestigationPresenterProvider;

  private awe<BaseMvpFragment<DepthInvestigationPresenter>>
      depthInvestigationPresenterInjector;

  private awe<DealerChannelFragment> dealerChannelFragmentInjector;

  /**
   * Provides the Fragment held by the FragmentModule passed to the builder.
   */
  private Provider<Fragment> fragmentProvider;

  /**
   * Only reached through Builder.build, which has already checked that both dependencies are set.
   */
  private DaggerFragmentComponent(Builder builder) {
    // This assert only runs when assertions are enabled. The checks that always run are in
    // Builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each line reads fields assigned above it, and a field read before its
   * assignment would be captured as null.
   */
  private void initialize(final Builder builder) {

    this.fragmentProvider = awm.a(FragmentModule_ProvideFragmentFactory.create(builder.fragmentModule));

    // Every presenter factory below is handed this provider, so it must be assigned before the
    // first factory create call.
    this.appComponentProvider =
        new awh() {
          // Read once, when this provider is built.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Object b() {
            return createApiClientHolder();
          }

          // Asks the AppComponent for an ApiClientHolder on every call and keeps nothing here.
          public ApiClientHolder createApiClientHolder() {
            ApiClientHolder apiClientHolder = appComponent.getUserComponent();
            // A null from getUserComponent fails here instead of reaching a presenter.
            if (apiClientHolder == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return apiClientHolder;
          }
        };

    // CustomerListPresenter chain: the BaseMvpFragment injector, then the status and recycler
    // layers. DealerCustomerListFragment uses the outermost layer.
    this.customerListPresenterProvider =
        CustomerListPresenter_Factory.create(awl.a(), appComponentProvider);

    this.customerListPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            customerListPresenterProvider);

    awe<BaseStatusFragment<CustomerListPresenter>> membersInjectorOfCustomerListPresenterAndP =
        awl.a(customerListPresenterInjector);
    this.customerListStatusInjector = membersInjectorOfCustomerListPresenterAndP;

    awe<
            BaseRecyclerFragment<
                DealerCustomerEntityPage, DealerCustomerAdapter, CustomerListPresenter>>
        membersInjectorOfDealerCustomerEntityPageDealerCustomerAdapterCustomerListPresenterAndP =
            awl.a(customerListStatusInjector);
    this.dealerCustomerAdapterLazy =
        membersInjectorOfDealerCustomerEntityPageDealerCustomerAdapterCustomerListPresenterAndP;

    this.dealerCustomerListFragmentInjector =
        awl.a(dealerCustomerAdapterLazy);

    // MeetingDetailsListPresenter chain, shaped like the one above. MeetingReceiptFragment uses
    // the recycler layer.
    this.meetingDetailsPresenterProvider =
        MeetingDetailsListPresenterFactory.create(
            awl.a(), appComponentProvider);

    this.meetingDetailsPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            meetingDetailsPresenterProvider);

    awe<BaseStatusFragment<MeetingDetailsListPresenter>>
        membersInjectorOfMeetingDetailsListPresenterAndP =
            awl.a(meetingDetailsPresenterInjector);
    this.meetingDetailsStatusInjector = membersInjectorOfMeetingDetailsListPresenterAndP;

    awe<
            BaseRecyclerFragment<
                MeetingDetailsEntityPage, MeetingDetailsAdapter, MeetingDetailsListPresenter>>
        membersInjectorOfMeetingDetailsEntityPageMeetingDetailsAdapterMeetingDetailsListPresenterAndP =
            awl.a(meetingDetailsStatusInjector);
    this.meetingDetailsAdapterLazy =
        membersInjectorOfMeetingDetailsEntityPageMeetingDetailsAdapterMeetingDetailsListPresenterAndP;

    this.meetingReceiptFragmentInjector = awl.a(meetingDetailsAdapterLazy);

    // The TeacherProfilePresenter chain has no status or recycler layer. PersonalFragment is built
    // directly on its BaseMvpFragment injector.
    this.teacherProfilePresenterProvider =
        TeacherProfilePresenterFactory.create(
            awl.a(), appComponentProvider);

    this.teacherProfilePresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            teacherProfilePresenterProvider);

    this.personalPresenterLazy = awl.a(teacherProfilePresenterInjector);

    // The CustomerListPresenter2 chain stops at the status layer, and CustomerListFragment is
    // built on it.
    this.customerListPresenter2Provider =
        CustomerListPresenter2Factory.create(
            awl.a(), appComponentProvider);

    this.customerListPresenter2Injector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            customerListPresenter2Provider);

    awe<BaseStatusFragment<CustomerListPresenter2>> membersInjectorOfCustomerListPresenter2AndP =
        awl.a(customerListPresenter2Injector);
    this.customerList2StatusInjector = membersInjectorOfCustomerListPresenter2AndP;

    this.customerListFragmentInjector = awl.a(customerList2StatusInjector);

    // DealerCustomerListPresenter chain, with a recycler layer typed on
    // MRDealerCustomerEntityPage. MRVisitListFragment uses that layer.
    this.dealerCustomerListPresenterProvider =
        DealerCustomerListPresenterFactory.create(
            awl.a(), appComponentProvider);

    this.dealerCustomerListPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            dealerCustomerListPresenterProvider);

    awe<BaseStatusFragment<DealerCustomerListPresenter>>
        membersInjectorOfDealerCustomerListPresenterAndP =
            awl.a(dealerCustomerListPresenterInjector);
    this.dealerCustomerListStatusInjector = membersInjectorOfDealerCustomerListPresenterAndP;

    awe<
            BaseRecyclerFragment<
                MRDealerCustomerEntityPage, MRDealerCustomerAdapter, DealerCustomerListPresenter>>
        membersInjectorOfMRDealerCustomerEntityPageMRDealerCustomerAdapterDealerCustomerListPresenterAndP =
            awl.a(dealerCustomerListStatusInjector);
    this.mrDealerAdapterLazy =
        membersInjectorOfMRDealerCustomerEntityPageMRDealerCustomerAdapterDealerCustomerListPresenterAndP;

    this.mrVisitListFragmentInjector = awl.a(mrDealerAdapterLazy);

    // ColleagueListPresenter chain: the BaseMvpFragment injector, then the status layer, then
    // ColleagueListFragment. colleagueStatusInjector holds the BaseMvpFragment layer and
    // colleagueListStatusInjector holds the status layer.
    this.colleagueListPresenterProvider =
        ColleagueListPresenterFactory.create(
            awl.a(), appComponentProvider);

    this.colleagueStatusInjector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            colleagueListPresenterProvider);

    this.colleagueListStatusInjector = awl.a(colleagueStatusInjector);

    this.colleagueListFragmentInjector = awl.a(colleagueListStatusInjector);

    // In the DealerCustomerTargetPresenter chain, VisitListFragment is built directly on the
    // BaseMvpFragment injector.
    this.dealerCustomerTargetPresenterProvider =
        DealerCustomerTargetPresenterFactory.create(
            awl.a(), appComponentProvider);

    this.dealerTargetPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            dealerCustomerTargetPresenterProvider);

    this.visitListFragmentInjector = awl.a(dealerTargetPresenterInjector);

    // MeetingListPresenter chain for DealerMtMeetingFragment, with no intermediate layers.
    this.meetingListPresenterProvider =
        MeetingListPresenterFactory.create(
            awl.a(), appComponentProvider);

    this.meetingListPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            meetingListPresenterProvider);

    this.dealerMtMeetingFragmentInjector = awl.a(meetingListPresenterInjector);

    // DealerCustomerPresenter2 chain for DealerCustomerMapFragment, with no intermediate layers.
    this.dealerCustomerPresenter2Provider =
        DealerCustomerPresenterFactory2.create(
            awl.a(), appComponentProvider);

    this.dealerCustomerPresenter2Injector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            dealerCustomerPresenter2Provider);

    this.dealerMapPresenterLazy = awl.a(dealerCustomerPresenter2Injector);

    // EarningsListPresenter chain with status and recycler layers. MyEarningsFragment uses the
    // recycler layer.
    this.earningsListPresenterProvider =
        EarningsListPresenter_Factory.create(
            awl.a(), appComponentProvider);

    this.earningsListPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            earningsListPresenterProvider);

    awe<BaseStatusFragment<EarningsListPresenter>>
        membersInjectorOfEarningsListPresenterAndP =
            awl.a(earningsListPresenterInjector);
    this.earningsStatusInjector = membersInjectorOfEarningsListPresenterAndP;

    awe<
            BaseRecyclerFragment<
                MyEarningsEntityPage, MyEarningsAdapter, EarningsListPresenter>>
        membersInjectorOfMyEarningsEntityPageMyEarningsAdapterEarningsListPresenterAndP =
            awl.a(earningsStatusInjector);
    this.myEarningsAdapterInjector =
        membersInjectorOfMyEarningsEntityPageMyEarningsAdapterEarningsListPresenterAndP;

    this.myEarningsFragmentInjector = awl.a(myEarningsAdapterInjector);

    // AreaBaseInfoPresenter chain with status and recycler layers. AreaBaseInfoListFragment uses
    // the recycler layer.
    this.areaInfoPresenterProvider =
        AreaBaseInfoPresenterFactory.create(
            awl.a(), appComponentProvider);

    this.areaInfoPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            areaInfoPresenterProvider);

    awe<BaseStatusFragment<AreaBaseInfoPresenter>>
        membersInjectorOfAreaBaseInfoPresenterAndP =
            awl.a(areaInfoPresenterInjector);
    this.areaInfoStatusInjector = membersInjectorOfAreaBaseInfoPresenterAndP;

    awe<
            BaseRecyclerFragment<
                AreaBaseInfoEntityPage, AreaBaseInfoListAdapter, AreaBaseInfoPresenter>>
        membersInjectorOfAreaBaseInfoEntityPageAreaBaseInfoListAdapterAreaBaseInfoPresenterAndP =
            awl.a(areaInfoStatusInjector);
    this.areaInfoAdapterLazy =
        membersInjectorOfAreaBaseInfoEntityPageAreaBaseInfoListAdapterAreaBaseInfoPresenterAndP;

    this.areaBaseInfoListFragmentInjector =
        awl.a(areaInfoAdapterLazy);

    // CoachRecordPresenter chain for DealerCoachFragment.
    this.coachRecordPresenterProvider =
        CoachRecordPresenterFactory.create(
            awl.a(), appComponentProvider);

    this.coachRecordPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            coachRecordPresenterProvider);

    this.dealerCoachFragmentInjector = awl.a(coachRecordPresenterInjector);

    // LearningEvaluationPresenter chain. The five fragment injectors that follow are all built on
    // this one BaseMvpFragment injector.
    this.learningEvaluationPresenterProvider =
        LearningEvaluationPresenterFactory.create(
            awl.a(), appComponentProvider);

    this.learningEvaluationPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            learningEvaluationPresenterProvider);

    this.dealerLearningEvaluationFragmentInjector =
        awl.a(learningEvaluationPresenterInjector);

    this.dealerInfoFragmentInjector =
        awl.a(learningEvaluationPresenterInjector);

    this.dealerBaseInfoFragmentInjector =
        awl.a(learningEvaluationPresenterInjector);

    this.agentProjectFragmentInjector =
        awl.a(learningEvaluationPresenterInjector);

    this.dealerAssessmentFragmentInjector =
        awl.a(learningEvaluationPresenterInjector);

    // MemberProjectPresenter chain for NewDealerInfoFragment.
    this.memberProjectPresenterProvider =
        MemberProjectPresenterFactory.create(
            awl.a(), appComponentProvider);

    this.memberProjectPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            memberProjectPresenterProvider);

    this.newDealerInfoFragmentInjector = awl.a(memberProjectPresenterInjector);

    // Must come last, because initialize2 reads appComponentProvider, which is assigned above.
    initialize2(builder);
  }

  /**
   * Continues initialize and is only valid once appComponentProvider has been assigned there.
   */
  private void initialize2(final Builder builder) {


    // DepthInvestigationPresenter chain for DealerChannelFragment.
    this.depthInvestigationPresenterProvider =
        DepthInvestigationPresenterFactory.create(
            awl.a(), appComponentProvider);

    this.depthInvestigationPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            awl.a(),
            depthInvestigationPresenterProvider);

    this.dealerChannelFragmentInjector = awl.a(depthInvestigationPresenterInjector);
  }

  /**
   * Backed by FragmentModule_ProvideFragmentFactory, which rejects a null fragment with
   * NullPointerException.
   */
  @Override
  public Fragment getFragment() {
    return fragmentProvider.get();
  }

  /**
   * Each inject method hands the fragment to the injector built for its chain in initialize. The
   * static type of the argument picks the overload.
   */
  @Override
  public void inject(DealerCustomerListFragment dealerCustomerListFragment) {
    dealerCustomerListFragmentInjector.a(dealerCustomerListFragment);
  }

  @Override
  public void inject(MeetingReceiptFragment meetingReceiptFragment) {
    meetingReceiptFragmentInjector.a(meetingReceiptFragment);
  }

  @Override
  public void inject(PersonalFragment personalFragment) {
    personalPresenterLazy.a(personalFragment);
  }

  @Override
  public void inject(CustomerListFragment customerListFragment) {
    customerListFragmentInjector.a(customerListFragment);
  }

  @Override
  public void inject(MRVisitListFragment mrVisitListFragment) {
    mrVisitListFragmentInjector.a(mrVisitListFragment);
  }

  @Override
  public void inject(ColleagueListFragment colleagueListFragment) {
    colleagueListFragmentInjector.a(colleagueListFragment);
  }

  @Override
  public void inject(VisitListFragment visitListFragment) {
    visitListFragmentInjector.a(visitListFragment);
  }

  @Override
  public void inject(DealerMtMeetingFragment dealerMtMeetingFragment) {
    dealerMtMeetingFragmentInjector.a(dealerMtMeetingFragment);
  }

  @Override
  public void inject(DealerCustomerMapFragment dealerCustomerMapFragment) {
    dealerMapPresenterLazy.a(dealerCustomerMapFragment);
  }

  @Override
  public void inject(MyEarningsFragment myEarningsFragment) {
    myEarningsFragmentInjector.a(myEarningsFragment);
  }

  @Override
  public void inject(AreaBaseInfoListFragment areaBaseInfoListFragment) {
    areaBaseInfoListFragmentInjector.a(areaBaseInfoListFragment);
  }

  @Override
  public void inject(DealerCoachFragment dealerCoachFragment) {
    dealerCoachFragmentInjector.a(dealerCoachFragment);
  }

  @Override
  public void inject(DealerLearningEvaluationFragment dealerLearningEvaluationFragment) {
    dealerLearningEvaluationFragmentInjector.a(dealerLearningEvaluationFragment);
  }

  @Override
  public void inject(DealerInfoFragment dealerInfoFragment) {
    dealerInfoFragmentInjector.a(dealerInfoFragment);
  }

  @Override
  public void inject(DealerBaseInfoFragment dealerBaseInfoFragment) {
    dealerBaseInfoFragmentInjector.a(dealerBaseInfoFragment);
  }

  @Override
  public void inject(AgentProjectFragment agentProjectFragment) {
    agentProjectFragmentInjector.a(agentProjectFragment);
  }

  @Override
  public void inject(DealerAssessmentFragment dealerAssessmentFragment) {
    dealerAssessmentFragmentInjector.a(dealerAssessmentFragment);
  }

  @Override
  public void inject(NewDealerInfoFragment newDealerInfoFragment) {
    newDealerInfoFragmentInjector.a(newDealerInfoFragment);
  }

  @Override
  public void inject(DealerChannelFragment dealerChannelFragment) {
    dealerChannelFragmentInjector.a(dealerChannelFragment);
  }

  /**
   * Both dependencies are required. The setters reject null at once, and build rejects one that
   * was never set.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException rather than building a component whose providers would read
     * null.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    /**
     * A null argument throws NullPointerException here, so build only finds a missing module when
     * this setter was never called.
     */
    public Builder fragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      return this;
    }

    /**
     * Calling a setter again replaces the earlier value.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
