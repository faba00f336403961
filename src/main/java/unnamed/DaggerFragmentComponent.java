/*
 * Wires the fragment-scoped graph. The Builder takes a FragmentModule and an AppComponent.
 * initialize then builds, for each presenter type, a provider that draws an ApiClientHolder from
 * the AppComponent, and a BaseMvpFragment injector over that provider. The status, recycler and
 * concrete fragment injectors hold that same injector object, handed down through delegatingTo, so
 * every inject call runs a presenter-level injector. Of the providers built here, only the
 * Fragment one is wrapped in DoubleCheck.
 */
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

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * A MembersInjector, not a lazy value. It holds the same object as
   * customerListPresenterInjector.
   */
  private MembersInjector<
          BaseRecyclerFragment<
              DealerCustomerEntityPage, DealerCustomerAdapter, CustomerListPresenter>>
      dealerCustomerAdapterLazy;

  private MembersInjector<BaseStatusFragment<CustomerListPresenter>> customerListStatusInjector;

  private MembersInjector<BaseMvpFragment<CustomerListPresenter>> customerListPresenterInjector;

  /**
   * The presenter providers are not wrapped in DoubleCheck, so each get() goes straight to its
   * factory.
   */
  private Provider<CustomerListPresenter> customerListPresenterProvider;

  /**
   * Provides ApiClientHolder, not an AppComponent. Every presenter factory below shares this one
   * provider.
   */
  private Provider<ApiClientHolder> appComponentProvider;

  private MembersInjector<DealerCustomerListFragment> dealerCustomerListFragmentInjector;

  private Provider<MeetingDetailsListPresenter> meetingDetailsPresenterProvider;

  private MembersInjector<
          BaseRecyclerFragment<
              MeetingDetailsEntityPage, MeetingDetailsAdapter, MeetingDetailsListPresenter>>
      meetingDetailsAdapterLazy;

  private MembersInjector<BaseStatusFragment<MeetingDetailsListPresenter>>
      meetingDetailsStatusInjector;

  private MembersInjector<BaseMvpFragment<MeetingDetailsListPresenter>>
      meetingDetailsPresenterInjector;

  private MembersInjector<MeetingReceiptFragment> meetingReceiptFragmentInjector;

  private Provider<TeacherProfilePresenter> teacherProfilePresenterProvider;

  private MembersInjector<BaseMvpFragment<TeacherProfilePresenter>>
      teacherProfilePresenterInjector;

  /**
   * The PersonalFragment injector; it is the TeacherProfilePresenter injector itself.
   */
  private MembersInjector<PersonalFragment> personalPresenterLazy;

  private Provider<CustomerListPresenter2> customerListPresenter2Provider;

  private MembersInjector<BaseStatusFragment<CustomerListPresenter2>> customerList2StatusInjector;

  private MembersInjector<BaseMvpFragment<CustomerListPresenter2>> customerListPresenter2Injector;

  private MembersInjector<CustomerListFragment> customerListFragmentInjector;

  private Provider<DealerCustomerListPresenter> dealerCustomerListPresenterProvider;

  private MembersInjector<BaseStatusFragment<DealerCustomerListPresenter>>
      dealerCustomerListStatusInjector;

  private MembersInjector<BaseMvpFragment<DealerCustomerListPresenter>>
      dealerCustomerListPresenterInjector;

  private MembersInjector<
          BaseRecyclerFragment<
              MRDealerCustomerEntityPage, MRDealerCustomerAdapter, DealerCustomerListPresenter>>
      mrDealerAdapterLazy;

  private MembersInjector<MRVisitListFragment> mrVisitListFragmentInjector;

  private Provider<ColleagueListPresenter> colleagueListPresenterProvider;

  /**
   * Typed for BaseMvpFragment, unlike the status injectors of the other presenters;
   * colleagueListStatusInjector is derived from it.
   */
  private MembersInjector<BaseMvpFragment<ColleagueListPresenter>> colleagueStatusInjector;

  private MembersInjector<BaseStatusFragment<ColleagueListPresenter>> colleagueListStatusInjector;

  private MembersInjector<ColleagueListFragment> colleagueListFragmentInjector;

  private Provider<DealerCustomerTargetPresenter> dealerCustomerTargetPresenterProvider;

  private MembersInjector<BaseMvpFragment<DealerCustomerTargetPresenter>>
      dealerTargetPresenterInjector;

  private MembersInjector<VisitListFragment> visitListFragmentInjector;

  private Provider<MeetingListPresenter> meetingListPresenterProvider;

  private MembersInjector<BaseMvpFragment<MeetingListPresenter>> meetingListPresenterInjector;

  private MembersInjector<DealerMtMeetingFragment> dealerMtMeetingFragmentInjector;

  private Provider<DealerCustomerPresenter2> dealerCustomerPresenter2Provider;

  private MembersInjector<BaseMvpFragment<DealerCustomerPresenter2>>
      dealerCustomerPresenter2Injector;

  /**
   * The DealerCustomerMapFragment injector; it is the DealerCustomerPresenter2 injector itself.
   */
  private MembersInjector<DealerCustomerMapFragment> dealerMapPresenterLazy;

  private Provider<EarningsListPresenter> earningsListPresenterProvider;

  private MembersInjector<BaseMvpFragment<EarningsListPresenter>> earningsListPresenterInjector;

  private MembersInjector<BaseStatusFragment<EarningsListPresenter>> earningsStatusInjector;

  private MembersInjector<
          BaseRecyclerFragment<MyEarningsEntityPage, MyEarningsAdapter, EarningsListPresenter>>
      myEarningsAdapterInjector;

  private MembersInjector<MyEarningsFragment> myEarningsFragmentInjector;

  private Provider<AreaBaseInfoPresenter> areaInfoPresenterProvider;

  private MembersInjector<BaseMvpFragment<AreaBaseInfoPresenter>> areaInfoPresenterInjector;

  private MembersInjector<BaseStatusFragment<AreaBaseInfoPresenter>> areaInfoStatusInjector;

  private MembersInjector<
          BaseRecyclerFragment<AreaBaseInfoEntityPage, AreaBaseInfoListAdapter, AreaBaseInfoPresenter>>
      areaInfoAdapterLazy;

  private MembersInjector<AreaBaseInfoListFragment> areaBaseInfoListFragmentInjector;

  private Provider<CoachRecordPresenter> coachRecordPresenterProvider;

  private MembersInjector<BaseMvpFragment<CoachRecordPresenter>> coachRecordPresenterInjector;

  private MembersInjector<DealerCoachFragment> dealerCoachFragmentInjector;

  private Provider<LearningEvaluationPresenter> learningEvaluationPresenterProvider;

  private MembersInjector<BaseMvpFragment<LearningEvaluationPresenter>>
      learningEvaluationPresenterInjector;

  private MembersInjector<DealerLearningEvaluationFragment>
      dealerLearningEvaluationFragmentInjector;

  private MembersInjector<DealerInfoFragment> dealerInfoFragmentInjector;

  private MembersInjector<DealerBaseInfoFragment> dealerBaseInfoFragmentInjector;

  private MembersInjector<AgentProjectFragment> agentProjectFragmentInjector;

  private MembersInjector<DealerAssessmentFragment> dealerAssessmentFragmentInjector;

  private Provider<MemberProjectPresenter> memberProjectPresenterProvider;

  private MembersInjector<BaseMvpFragment<MemberProjectPresenter>> memberProjectPresenterInjector;

  private MembersInjector<NewDealerInfoFragment> newDealerInfoFragmentInjector;

  private Provider<DepthInvestigationPresenter> depthInvestigationPresenterProvider;

  private MembersInjector<BaseMvpFragment<DepthInvestigationPresenter>>
      depthInvestigationPresenterInjector;

  private MembersInjector<DealerChannelFragment> dealerChannelFragmentInjector;

  /**
   * Cached Fragment for this component, filled from the FragmentModule on first use.
   */
  private Provider<Fragment> fragmentProvider;

  private DaggerFragmentComponent(Builder builder) {
    // The constructor is private and only build() calls it, after both builder fields have been
    // checked.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first result, so getFragment returns the same instance on every call
    // of this component.
    this.fragmentProvider = DoubleCheck.provider(FragmentModule_ProvideFragmentFactory.create(builder.fragmentModule));

    this.appComponentProvider =
        new Factory<ApiClientHolder>() {
          // Captures the AppComponent once, when initialize runs; build() has already rejected a
          // null one.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiClientHolder get() {
            return createApiClientHolder();
          }

          public ApiClientHolder createApiClientHolder() {
            // Not cached: each get() asks the AppComponent again. A null answer throws
            // NullPointerException before any presenter sees it.
            ApiClientHolder apiClientHolder = appComponent.getUserComponent();
            if (apiClientHolder == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return apiClientHolder;
          }
        };

    this.customerListPresenterProvider =
        CustomerListPresenter_Factory.create(MembersInjectors.noOp(), appComponentProvider);

    // The fragment injector is built over the presenter provider, with a no-op injector for its
    // supertype.
    this.customerListPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            customerListPresenterProvider);

    // Order matters along this chain. delegatingTo returns the reference it is given, so each
    // field must be assigned before a later line reads it, or the later injector would be null.
    MembersInjector<BaseStatusFragment<CustomerListPresenter>> membersInjectorOfCustomerListPresenterAndP =
        delegatingTo(customerListPresenterInjector);
    this.customerListStatusInjector = membersInjectorOfCustomerListPresenterAndP;

    MembersInjector<
            BaseRecyclerFragment<
                DealerCustomerEntityPage, DealerCustomerAdapter, CustomerListPresenter>>
        membersInjectorOfDealerCustomerEntityPageDealerCustomerAdapterCustomerListPresenterAndP =
            delegatingTo(customerListStatusInjector);
    this.dealerCustomerAdapterLazy =
        membersInjectorOfDealerCustomerEntityPageDealerCustomerAdapterCustomerListPresenterAndP;

    // End of the chain: injecting a DealerCustomerListFragment runs the
    // BaseMvpFragment<CustomerListPresenter> injector.
    this.dealerCustomerListFragmentInjector =
        delegatingTo(dealerCustomerAdapterLazy);

    this.meetingDetailsPresenterProvider =
        MeetingDetailsListPresenterFactory.create(
            MembersInjectors.noOp(), appComponentProvider);

    this.meetingDetailsPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            meetingDetailsPresenterProvider);

    MembersInjector<BaseStatusFragment<MeetingDetailsListPresenter>>
        membersInjectorOfMeetingDetailsListPresenterAndP =
            delegatingTo(meetingDetailsPresenterInjector);
    this.meetingDetailsStatusInjector = membersInjectorOfMeetingDetailsListPresenterAndP;

    MembersInjector<
            BaseRecyclerFragment<
                MeetingDetailsEntityPage, MeetingDetailsAdapter, MeetingDetailsListPresenter>>
        membersInjectorOfMeetingDetailsEntityPageMeetingDetailsAdapterMeetingDetailsListPresenterAndP =
            delegatingTo(meetingDetailsStatusInjector);
    this.meetingDetailsAdapterLazy =
        membersInjectorOfMeetingDetailsEntityPageMeetingDetailsAdapterMeetingDetailsListPresenterAndP;

    // MeetingReceiptFragment reaches the MeetingDetailsListPresenter injector through the same
    // status and recycler steps.
    this.meetingReceiptFragmentInjector = delegatingTo(meetingDetailsAdapterLazy);

    this.teacherProfilePresenterProvider =
        TeacherProfilePresenterFactory.create(
            MembersInjectors.noOp(), appComponentProvider);

    this.teacherProfilePresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            teacherProfilePresenterProvider);

    // PersonalFragment skips the status and recycler steps and takes the TeacherProfilePresenter
    // injector directly.
    this.personalPresenterLazy = delegatingTo(teacherProfilePresenterInjector);

    this.customerListPresenter2Provider =
        CustomerListPresenter2Factory.create(
            MembersInjectors.noOp(), appComponentProvider);

    this.customerListPresenter2Injector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            customerListPresenter2Provider);

    MembersInjector<BaseStatusFragment<CustomerListPresenter2>> membersInjectorOfCustomerListPresenter2AndP =
        delegatingTo(customerListPresenter2Injector);
    this.customerList2StatusInjector = membersInjectorOfCustomerListPresenter2AndP;

    // CustomerListFragment uses the CustomerListPresenter2 chain, not the CustomerListPresenter
    // one, and has no recycler step.
    this.customerListFragmentInjector = delegatingTo(customerList2StatusInjector);

    this.dealerCustomerListPresenterProvider =
        DealerCustomerListPresenterFactory.create(
            MembersInjectors.noOp(), appComponentProvider);

    this.dealerCustomerListPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            dealerCustomerListPresenterProvider);

    MembersInjector<BaseStatusFragment<DealerCustomerListPresenter>>
        membersInjectorOfDealerCustomerListPresenterAndP =
            delegatingTo(dealerCustomerListPresenterInjector);
    this.dealerCustomerListStatusInjector = membersInjectorOfDealerCustomerListPresenterAndP;

    MembersInjector<
            BaseRecyclerFragment<
                MRDealerCustomerEntityPage, MRDealerCustomerAdapter, DealerCustomerListPresenter>>
        membersInjectorOfMRDealerCustomerEntityPageMRDealerCustomerAdapterDealerCustomerListPresenterAndP =
            delegatingTo(dealerCustomerListStatusInjector);
    this.mrDealerAdapterLazy =
        membersInjectorOfMRDealerCustomerEntityPageMRDealerCustomerAdapterDealerCustomerListPresenterAndP;

    // MRVisitListFragment ends at the DealerCustomerListPresenter injector.
    this.mrVisitListFragmentInjector = delegatingTo(mrDealerAdapterLazy);

    this.colleagueListPresenterProvider =
        ColleagueListPresenterFactory.create(
            MembersInjectors.noOp(), appComponentProvider);

    this.colleagueStatusInjector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            colleagueListPresenterProvider);

    this.colleagueListStatusInjector = delegatingTo(colleagueStatusInjector);

    // ColleagueListFragment passes through one status step to the ColleagueListPresenter injector.
    this.colleagueListFragmentInjector = delegatingTo(colleagueListStatusInjector);

    this.dealerCustomerTargetPresenterProvider =
        DealerCustomerTargetPresenterFactory.create(
            MembersInjectors.noOp(), appComponentProvider);

    this.dealerTargetPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            dealerCustomerTargetPresenterProvider);

    // VisitListFragment takes the DealerCustomerTargetPresenter injector directly.
    this.visitListFragmentInjector = delegatingTo(dealerTargetPresenterInjector);

    this.meetingListPresenterProvider =
        MeetingListPresenterFactory.create(
            MembersInjectors.noOp(), appComponentProvider);

    this.meetingListPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            meetingListPresenterProvider);

    // DealerMtMeetingFragment takes the MeetingListPresenter injector directly.
    this.dealerMtMeetingFragmentInjector = delegatingTo(meetingListPresenterInjector);

    this.dealerCustomerPresenter2Provider =
        DealerCustomerPresenterFactory2.create(
            MembersInjectors.noOp(), appComponentProvider);

    this.dealerCustomerPresenter2Injector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            dealerCustomerPresenter2Provider);

    // DealerCustomerMapFragment takes the DealerCustomerPresenter2 injector directly.
    this.dealerMapPresenterLazy = delegatingTo(dealerCustomerPresenter2Injector);

    this.earningsListPresenterProvider =
        EarningsListPresenter_Factory.create(
            MembersInjectors.noOp(), appComponentProvider);

    this.earningsListPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            earningsListPresenterProvider);

    MembersInjector<BaseStatusFragment<EarningsListPresenter>>
        membersInjectorOfEarningsListPresenterAndP =
            delegatingTo(earningsListPresenterInjector);
    this.earningsStatusInjector = membersInjectorOfEarningsListPresenterAndP;

    MembersInjector<
            BaseRecyclerFragment<
                MyEarningsEntityPage, MyEarningsAdapter, EarningsListPresenter>>
        membersInjectorOfMyEarningsEntityPageMyEarningsAdapterEarningsListPresenterAndP =
            delegatingTo(earningsStatusInjector);
    this.myEarningsAdapterInjector =
        membersInjectorOfMyEarningsEntityPageMyEarningsAdapterEarningsListPresenterAndP;

    // MyEarningsFragment ends at the EarningsListPresenter injector after the status and recycler
    // steps.
    this.myEarningsFragmentInjector = delegatingTo(myEarningsAdapterInjector);

    this.areaInfoPresenterProvider =
        AreaBaseInfoPresenterFactory.create(
            MembersInjectors.noOp(), appComponentProvider);

    this.areaInfoPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            areaInfoPresenterProvider);

    MembersInjector<BaseStatusFragment<AreaBaseInfoPresenter>>
        membersInjectorOfAreaBaseInfoPresenterAndP =
            delegatingTo(areaInfoPresenterInjector);
    this.areaInfoStatusInjector = membersInjectorOfAreaBaseInfoPresenterAndP;

    MembersInjector<
            BaseRecyclerFragment<
                AreaBaseInfoEntityPage, AreaBaseInfoListAdapter, AreaBaseInfoPresenter>>
        membersInjectorOfAreaBaseInfoEntityPageAreaBaseInfoListAdapterAreaBaseInfoPresenterAndP =
            delegatingTo(areaInfoStatusInjector);
    this.areaInfoAdapterLazy =
        membersInjectorOfAreaBaseInfoEntityPageAreaBaseInfoListAdapterAreaBaseInfoPresenterAndP;

    // AreaBaseInfoListFragment ends at the AreaBaseInfoPresenter injector after the status and
    // recycler steps.
    this.areaBaseInfoListFragmentInjector =
        delegatingTo(areaInfoAdapterLazy);

    this.coachRecordPresenterProvider =
        CoachRecordPresenterFactory.create(
            MembersInjectors.noOp(), appComponentProvider);

    this.coachRecordPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            coachRecordPresenterProvider);

    // DealerCoachFragment takes the CoachRecordPresenter injector directly.
    this.dealerCoachFragmentInjector = delegatingTo(coachRecordPresenterInjector);

    this.learningEvaluationPresenterProvider =
        LearningEvaluationPresenterFactory.create(
            MembersInjectors.noOp(), appComponentProvider);

    this.learningEvaluationPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            learningEvaluationPresenterProvider);

    // This and the next four fields hold the same injector, so all five fragment types get a
    // LearningEvaluationPresenter from one provider.
    this.dealerLearningEvaluationFragmentInjector =
        delegatingTo(learningEvaluationPresenterInjector);

    this.dealerInfoFragmentInjector =
        delegatingTo(learningEvaluationPresenterInjector);

    this.dealerBaseInfoFragmentInjector =
        delegatingTo(learningEvaluationPresenterInjector);

    this.agentProjectFragmentInjector =
        delegatingTo(learningEvaluationPresenterInjector);

    this.dealerAssessmentFragmentInjector =
        delegatingTo(learningEvaluationPresenterInjector);

    this.memberProjectPresenterProvider =
        MemberProjectPresenterFactory.create(
            MembersInjectors.noOp(), appComponentProvider);

    this.memberProjectPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            memberProjectPresenterProvider);

    // NewDealerInfoFragment takes the MemberProjectPresenter injector directly.
    this.newDealerInfoFragmentInjector = delegatingTo(memberProjectPresenterInjector);

    // initialize2 reads appComponentProvider, so it must run after that field is set above.
    initialize2(builder);
  }

  private void initialize2(final Builder builder) {


    this.depthInvestigationPresenterProvider =
        DepthInvestigationPresenterFactory.create(
            MembersInjectors.noOp(), appComponentProvider);

    this.depthInvestigationPresenterInjector =
        BaseMvpFragmentMembersInjector.create(
            MembersInjectors.noOp(),
            depthInvestigationPresenterProvider);

    // DealerChannelFragment takes the DepthInvestigationPresenter injector directly.
    this.dealerChannelFragmentInjector = delegatingTo(depthInvestigationPresenterInjector);
  }

  @Override
  public Fragment getFragment() {
    // Returns the cached fragment from the module.
    return fragmentProvider.get();
  }

  @Override
  public void inject(DealerCustomerListFragment dealerCustomerListFragment) {
    // Each inject method forwards to its field's injectMembers; see the chain notes in initialize
    // for which presenter injector runs.
    dealerCustomerListFragmentInjector.injectMembers(dealerCustomerListFragment);
  }

  @Override
  public void inject(MeetingReceiptFragment meetingReceiptFragment) {
    meetingReceiptFragmentInjector.injectMembers(meetingReceiptFragment);
  }

  @Override
  public void inject(PersonalFragment personalFragment) {
    personalPresenterLazy.injectMembers(personalFragment);
  }

  @Override
  public void inject(CustomerListFragment customerListFragment) {
    customerListFragmentInjector.injectMembers(customerListFragment);
  }

  @Override
  public void inject(MRVisitListFragment mrVisitListFragment) {
    mrVisitListFragmentInjector.injectMembers(mrVisitListFragment);
  }

  @Override
  public void inject(ColleagueListFragment colleagueListFragment) {
    colleagueListFragmentInjector.injectMembers(colleagueListFragment);
  }

  @Override
  public void inject(VisitListFragment visitListFragment) {
    visitListFragmentInjector.injectMembers(visitListFragment);
  }

  @Override
  public void inject(DealerMtMeetingFragment dealerMtMeetingFragment) {
    dealerMtMeetingFragmentInjector.injectMembers(dealerMtMeetingFragment);
  }

  @Override
  public void inject(DealerCustomerMapFragment dealerCustomerMapFragment) {
    dealerMapPresenterLazy.injectMembers(dealerCustomerMapFragment);
  }

  @Override
  public void inject(MyEarningsFragment myEarningsFragment) {
    myEarningsFragmentInjector.injectMembers(myEarningsFragment);
  }

  @Override
  public void inject(AreaBaseInfoListFragment areaBaseInfoListFragment) {
    areaBaseInfoListFragmentInjector.injectMembers(areaBaseInfoListFragment);
  }

  @Override
  public void inject(DealerCoachFragment dealerCoachFragment) {
    dealerCoachFragmentInjector.injectMembers(dealerCoachFragment);
  }

  @Override
  public void inject(DealerLearningEvaluationFragment dealerLearningEvaluationFragment) {
    // Runs the same injector as the four inject methods that follow.
    dealerLearningEvaluationFragmentInjector.injectMembers(dealerLearningEvaluationFragment);
  }

  @Override
  public void inject(DealerInfoFragment dealerInfoFragment) {
    dealerInfoFragmentInjector.injectMembers(dealerInfoFragment);
  }

  @Override
  public void inject(DealerBaseInfoFragment dealerBaseInfoFragment) {
    dealerBaseInfoFragmentInjector.injectMembers(dealerBaseInfoFragment);
  }

  @Override
  public void inject(AgentProjectFragment agentProjectFragment) {
    agentProjectFragmentInjector.injectMembers(agentProjectFragment);
  }

  @Override
  public void inject(DealerAssessmentFragment dealerAssessmentFragment) {
    dealerAssessmentFragmentInjector.injectMembers(dealerAssessmentFragment);
  }

  @Override
  public void inject(NewDealerInfoFragment newDealerInfoFragment) {
    newDealerInfoFragmentInjector.injectMembers(newDealerInfoFragment);
  }

  @Override
  public void inject(DealerChannelFragment dealerChannelFragment) {
    dealerChannelFragmentInjector.injectMembers(dealerChannelFragment);
  }


  /**
   * Hands a supertype's injector out as the subtype's injector: the subtype adds no injected
   * members of its own.
   */
  @SuppressWarnings("unchecked")
  private static <T> MembersInjector<T> delegatingTo(MembersInjector<? super T> delegate) {
    // Generics are erased, so this cast performs no check at runtime.
    return (MembersInjector<T>) delegate;
  }
  /**
   * Both setters reject null at once, and build() throws IllegalStateException if either setter
   * was never called.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Each build() makes a new component with its own fragment cache, but the same module and
     * AppComponent.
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

    public Builder fragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      // A later call replaces the earlier module; the setter returns this for chaining.
      this.fragmentModule = fragmentModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
