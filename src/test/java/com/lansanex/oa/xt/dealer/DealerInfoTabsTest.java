package com.lansanex.oa.xt.dealer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.core.NewDealerInfoActivity;
import com.lansanex.oa.xt.ui.view.flow.FlowTagLayout;

import org.junit.Test;

/** The dealer info tabs: base info, agent projects, XT assessment and the depth survey by channel. */
public class DealerInfoTabsTest extends DealerTestCase {

    private static View[] openTabs(int serviceStatus) throws Exception {
        Activity from = host();
        NewDealerInfoActivity.start(from, 301L, 401L, serviceStatus);
        NewDealerInfoActivity screen = follow(from, NewDealerInfoActivity.class);
        ViewPager pages = screen.findViewById(R.id.view_pager);
        waitUntil(() -> pages.getAdapter() != null);
        // Each tab fills itself once it is first shown.
        View[] tabs = new View[4];
        for (int i = 0; i < 4; i++) {
            pages.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            tabs[i] = ((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView();
        }
        return tabs;
    }

    @Test
    public void eachTabShowsTheDealersData() throws Exception {
        signIn();
        View[] tabs = openTabs(3);
        assertEquals("杭州恒达商贸", text(tabs[0], R.id.tv_dealer_info_customer_name));
        assertEquals("13911110001", text(tabs[0], R.id.tv_dealer_info_customer_phone));
        assertEquals("恒达", text(tabs[0], R.id.tv_shop_name));
        assertEquals("12位", text(tabs[0], R.id.tv_dealer_info_customer_staff_num));
        assertEquals("护肤彩妆", text(tabs[1], R.id.tv_dealer_info_customer_item_name));
        assertEquals("一级代理", text(tabs[1], R.id.tv_dealer_info_customer_agency_level));
        assertEquals("积极配合", text(tabs[2], R.id.tv_remart));

        // The survey starts on the first channel with the answers saved for the dealer.
        LinearLayout survey = tabs[3].findViewById(R.id.lineItems);
        waitUntil(() -> survey.getChildCount() == 3);
        assertEquals("否", text(survey.getChildAt(1), R.id.textValue));
        assertEquals("50万", text(survey.getChildAt(2), R.id.textValue));
        ((FlowTagLayout) survey.getChildAt(0).findViewById(R.id.flow)).getChildAt(1).performClick();
        waitUntil(() -> survey.getChildCount() == 2);
        assertEquals("VCX经验", text(survey.getChildAt(1), R.id.textName));
    }

    @Test
    public void withoutServiceTheTabsShowNoData() throws Exception {
        signIn();
        View[] tabs = openTabs(0);
        for (View tab : tabs) {
            assertEquals(View.VISIBLE, tab.findViewById(R.id.linNoPermission).getVisibility());
            assertEquals(View.GONE, tab.findViewById(R.id.linContent).getVisibility());
            assertEquals(tab.getContext().getString(R.string.dealer_info_no_permission),
                    text(((ViewGroup) tab.findViewById(R.id.linNoPermission)).getChildAt(0)));
        }
    }
}
