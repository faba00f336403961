/*
 * Takes a customer without a place from the nearby-customers map page into the address-completion
 * screen, then through the location picker's search to a chosen place and back. It then checks
 * what the server store holds after saving. pickPlace hands the picker's result back to the
 * completion screen by hand with receiveResult, since Robolectric's shadow only records the result
 * of a separately built activity. The second test shows that a street address without a picked
 * place is rejected with a toast and the stored address stays empty.
 */
package com.lansanex.oa.xt.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.LocationEntity;
import com.lansanex.oa.xt.ui.activity.core.PerfectCustomerAddressActivity;
import com.lansanex.oa.xt.ui.activity.core.SelectLocationActivity;

import org.junit.Test;

/** A customer's place: picked on the map by a place search, then saved with the street address. */
public class CustomerAddressTest extends CustomerTestCase {

    /** The map page's "perfect the address" of 刘洋, the customer without a place. */
    static PerfectCustomerAddressActivity openPerfect() throws Exception {
        View page = NearbyCustomersTest.openMap();
        row((RecyclerView) page.findViewById(R.id.recycler_view), 0, R.id.tv_perfect_address).performClick();
        // The map page is a View, so its context is cast to the Activity that started the
        // completion screen.
        return follow((android.app.Activity) page.getContext(), PerfectCustomerAddressActivity.class);
    }

    /** Searches the place by a name, takes the suggestion and the place the map finds there. */
    static LocationEntity pickPlace(PerfectCustomerAddressActivity perfect, String name) throws Exception {
        perfect.findViewById(R.id.tv_customer_location).performClick();
        SelectLocationActivity select = follow(perfect, SelectLocationActivity.class);
        // The map starts where the phone is, with the places around it.
        RecyclerView pois = select.findViewById(R.id.poi_recycler_view);
        // The search box is opened only once this first nearby-places reply has filled the list,
        // so that reply cannot be confused with the one the search produces.
        waitUntil(() -> !((BaseQuickAdapter<?, ?>) pois.getAdapter()).getData().isEmpty());
        select.findViewById(R.id.rl_search_btn_layout).performClick();
        type(select.findViewById(R.id.et_search_content), name);
        RecyclerView suggestions = select.findViewById(R.id.search_recycler_view);
        waitUntil(() -> !((BaseQuickAdapter<?, ?>) suggestions.getAdapter()).getData().isEmpty());
        // The first suggestion must be the park itself, because row 0 is the one clicked next.
        assertEquals("深圳湾公园", ((SuggestionResult.SuggestionInfo) ((BaseQuickAdapter<?, ?>) suggestions.getAdapter())
                .getData().get(0)).key);
        CustomerListTest.clickRow(suggestions, 0);
        // The reverse geocoding lists the places there after the spot itself, which stays chosen.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) pois.getAdapter()).getData().size() > 1
                && "深圳湾公园".equals(((PoiInfo) ((BaseQuickAdapter<?, ?>) pois.getAdapter()).getData().get(1)).name));
        // btn_text confirms the choice; the picker then sets its result and finishes, which the
        // next wait observes.
        tap(select.findViewById(R.id.btn_text));
        waitUntil(select::isFinishing);
        // The picker's own start intent is passed as the request, so receiveResult matches it to
        // whatever request code the completion screen used.
        shadowOf(perfect).receiveResult(select.getIntent(),
                shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The entity is read from the same result intent under locationEntityKey, so the place can
        // be compared with what the screen displays.
        return (LocationEntity) shadowOf(select).getResultIntent().getSerializableExtra(SelectLocationActivity.locationEntityKey);
    }

    @Test
    public void placeFoundBySearchAndStreetAddressAreSaved() throws Exception {
        PerfectCustomerAddressActivity perfect = openPerfect();
        LocationEntity place = pickPlace(perfect, "深圳湾");
        // The province-level text plus the entity's address give the road. The location field
        // shows only the province, city and district part.
        assertEquals("广东省深圳市南山区滨海大道", place.getProvinceAddress() + place.address);
        assertEquals("广东省深圳市南山区", ((TextView) perfect.findViewById(R.id.tv_customer_location)).getText().toString());
        type(perfect.findViewById(R.id.et_dealer_customer_address), "滨海大道88号");
        tap(perfect.findViewById(R.id.btn_perfect_address));
        waitUntil(perfect::isFinishing);
        JsonObject customer = server.store().find("customers", "customerId", "5003");
        // The picked place fills the province, city and area columns, and the address column holds
        // the typed street text as typed.
        assertEquals("广东省深圳市南山区滨海大道88号", customer.get("province").getAsString() + customer.get("city").getAsString()
                + customer.get("area").getAsString() + customer.get("address").getAsString());
        // The saved longitude is the picked place's, not the 120.1551 that the base class sets for
        // the phone.
        assertEquals(113.953, customer.get("lng").getAsDouble(), 1e-6);
    }

    @Test
    public void addressWithoutAPlaceIsRefused() throws Exception {
        PerfectCustomerAddressActivity perfect = openPerfect();
        type(perfect.findViewById(R.id.et_dealer_customer_address), "滨海大道88号");
        tap(perfect.findViewById(R.id.btn_perfect_address));
        // The missing place is reported on save, and the stored address for customer 5003 stays
        // empty, as the next line checks.
        assertEquals(perfect.getString(R.string.dealer_customer_location_empty_hint), lastToast());
        assertEquals("", server.store().find("customers", "customerId", "5003").get("address").getAsString());
    }
}
