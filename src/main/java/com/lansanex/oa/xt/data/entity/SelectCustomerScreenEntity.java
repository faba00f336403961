/*
 * Customer list filter state made of nullable Integer tags, a default type tag, and selected tag
 * and meeting lists. Both id getters read DealerCustomerListActivity's static screenEntity instead
 * of these fields, so that static must be set first.
 */
package com.lansanex.oa.xt.data.entity;

import android.text.TextUtils;

import com.lansanex.oa.xt.ui.activity.core.DealerCustomerListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectCustomerScreenEntity implements Serializable{

    public Integer customerListSortTag;
    public Integer customerListVisitsTag;
    /**
     * The static constant declared below is set at class load, before any instance initializer
     * runs, so this starts at 2.
     */
    public Integer customerListTypeTag = CUSTOMER_NO_DEAL;
    public Integer customerListSelfVisitedTag;
    public Integer attendMtMeeting;

    public List<CustomerScreenEntity.Item> tadItemList = new ArrayList<>();


    public List<CustomerScreenEntity.Item> curSelectedMeetingSubjectList = new ArrayList<>();

    public Integer intention;
    private static final Integer CUSTOMER_NO_DEAL = 2;

    // Reads the shared screen entity of the customer list, not this instance
    public String getCustomerMeetingIds(){
        String customerList="";
        for (CustomerScreenEntity.Item item : DealerCustomerListActivity.screenEntity.curSelectedMeetingSubjectList){
            // The first id goes in bare and later ones get a comma, so ids 5 and 9 give "5,9", and
            // an empty list gives "".
            if (TextUtils.isEmpty(customerList)){
                customerList+=item.id;
            }else {
                customerList+= ","+item.id;
            }
        }
        return customerList;
    }
    /**
     * Applies the same comma joining as above over the static entity's tadItemList.
     */
    public String getCustomertagIds(){
        String customerMeeting="";
        for(CustomerScreenEntity.Item item: DealerCustomerListActivity.screenEntity.tadItemList){
            if (TextUtils.isEmpty(customerMeeting)){
                customerMeeting+=item.id;
            }else {
                customerMeeting+= ","+item.id;
            }
        }
        return customerMeeting;
    }
}
