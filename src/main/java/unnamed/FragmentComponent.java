/*
 * Declares what the fragment-scoped component offers: the scoped Fragment from FragmentModule and
 * one inject overload per fragment type. An overload is chosen by the argument's static type, so
 * each new fragment type needs its own method here.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.lansanex.oa.xt.di.scope.FragmentScope;
import com.lansanex.oa.xt.ui.fragment.core.DealerCustomerMapFragment;
import com.lansanex.oa.xt.ui.fragment.nav.PersonalFragment;

import dagger.Component;

/**
 * An AppComponent must be given when building, besides the FragmentModule; DaggerFragmentComponent
 * draws ApiClientHolder from it.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

    /**
     * Returns the same instance on every call within one component.
     */
    Fragment getFragment();

    void inject(DealerCustomerListFragment dealerCustomerListFragment);

    void inject(MeetingReceiptFragment meetingReceiptFragment);

    void inject(PersonalFragment personalFragment);

    void inject(CustomerListFragment customerListFragment);

    void inject(MRVisitListFragment mrVisitListFragment);

    void inject(ColleagueListFragment colleagueListFragment);

    void inject(VisitListFragment visitListFragment);

    void inject(DealerMtMeetingFragment dealerMtMeetingFragment);

    void inject(DealerCustomerMapFragment dealerCustomerMapFragment);

    void inject(MyEarningsFragment myEarningsFragment);

    void inject(AreaBaseInfoListFragment areaBaseInfoListFragment);

    void inject(DealerCoachFragment dealerCoachFragment);

    void inject(DealerLearningEvaluationFragment dealerLearningEvaluationFragment);

    void inject(DealerInfoFragment dealerInfoFragment);

    void inject(DealerBaseInfoFragment dealerBaseInfoFragment);

    void inject(AgentProjectFragment agentProjectFragment);

    void inject(DealerAssessmentFragment dealerAssessmentFragment);

    void inject(NewDealerInfoFragment newDealerInfoFragment);

    void inject(DealerChannelFragment dealerChannelFragment);

}
