package com.lansanex.oa.xt.contact;

import static com.lansanex.oa.xt.contact.AddressBookTest.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lansanex.oa.xt.AppTestCase;
import com.lansanex.oa.xt.ui.activity.im.*;
import com.lansanex.oa.xt.data.entity.IMCustomerFilterTagContainer;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.DisplayLabels;

@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class DebugTest extends AppTestCase {
    static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-")
                + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "")
                + (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null ? " items=" + ((RecyclerView) v).getAdapter().getItemCount() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    @Test
    public void department() throws Exception {
        addressBook();
        IMColleagueDepartmentActivity a = Robolectric.buildActivity(IMColleagueDepartmentActivity.class,
                new Intent().putExtra("key_department_id", 2L).putExtra("key_department_name", "华东区")).setup().get();
        try { waitUntil(() -> false); } catch (AssertionError e) { }
        dump(a.getWindow().getDecorView(), "");
        System.out.println("TOAST " + lastToast());
    }

    @Test
    public void filter() throws Exception {
        addressBook();
        IMCustomerFilterConditionActivity a = Robolectric.buildActivity(IMCustomerFilterConditionActivity.class,
                new Intent().putExtra("key_customer_filter_tag_container", DisplayLabels.createDefaultFilterContainer())).setup().get();
        try { waitUntil(() -> false); } catch (AssertionError e) { }
        dump(a.getWindow().getDecorView(), "");
        System.out.println("TOAST " + lastToast());
    }
}
