package com.lansanex.oa.xt.customer;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;
import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListNearByActivity;
import com.lansanex.oa.xt.ui.fragment.core.DealerCustomerMapFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Customers near the phone's position (West Lake), on the map and in the list under it. */
public class NearbyCustomersTest extends CustomerTestCase {

    /** The names of the customers the map shows as markers, in the order they were put on it. */
    static List<String> markers(BaiduMap map) {
        List<String> names = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                names.add(((DealerCustomerEntity) ((Marker) overlay).getExtraInfo()
                        .getSerializable("key_customer_entity")).userName);
            }
        }
        return names;
    }

    /** The list's map mode, once its customers came: the map page. */
    static View openMap() throws Exception {
        DealerCustomerListActivity screen = CustomerListTest.openList();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && CustomerListTest.names(list).size() == 2);
        screen.findViewById(R.id.tv_map_mode).performClick();
        View fragment = null;
        for (Fragment each : screen.getSupportFragmentManager().getFragments()) {
            fragment = each instanceof DealerCustomerMapFragment ? each.getView() : fragment;
        }
        View page = fragment;
        // The page shows its content again once the customers came.
        waitUntil(() -> page.findViewById(R.id.map_view) != null
                && !markers(((MapView) page.findViewById(R.id.map_view)).getMap()).isEmpty());
        return page;
    }

    @Test
    public void mapModeShowsTheCustomersWithAPlaceAsMarkers() throws Exception {
        View page = openMap();
        // Not dealt: 刘洋 has no place, so the list holds two and the map one.
        assertEquals("[王芳]", markers(((MapView) page.findViewById(R.id.map_view)).getMap()).toString());
        assertEquals("[刘洋, 王芳]", CustomerListTest.names(page.findViewById(R.id.recycler_view)).toString());
    }

    @Test
    public void nearbyScreenListsTheCustomersNearestFirst() throws Exception {
        DealerCustomerListActivity screen = CustomerListTest.openList();
        RecyclerView customers = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> customers.getAdapter() != null && CustomerListTest.names(customers).size() == 2);
        CustomerListTest.clickRow(customers, 1);
        DealerCustomerDetailsActivity details = follow(screen, DealerCustomerDetailsActivity.class);
        TextView name = details.findViewById(R.id.tv_visit_customer_name);
        waitUntil(() -> name.getText().toString().equals("王芳"));
        details.findViewById(R.id.btn_near_customer).performClick();
        DealerCustomerListNearByActivity nearby = follow(details, DealerCustomerListNearByActivity.class);
        RecyclerView list = nearby.findViewById(R.id.recycler_view);
        waitUntil(() -> CustomerListTest.names(list).size() > 0);
        // Nearest to 王芳 first, not to the phone (孙丽 is nearer to it).
        assertEquals("[王芳, 孙丽, 陈静, 赵敏]", CustomerListTest.names(list).toString());
        BaiduMap map = ((MapView) nearby.findViewById(R.id.map_view)).getMap();
        // The customer whose nearby customers these are comes first.
        assertEquals("[王芳, 王芳, 孙丽, 陈静, 赵敏]", markers(map).toString());
        // The way to a customer: the first tap opens the list half, the second the choice of map apps.
        row(list, 0, R.id.ll_to_this_place).performClick();
        row(list, 0, R.id.ll_to_this_place).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_map_gaode).performClick();
        assertEquals("未安装该地图应用", lastToast());
    }
}
