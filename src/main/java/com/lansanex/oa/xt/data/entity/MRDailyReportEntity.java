/*
 * Visit report row whose getters turn raw fields into display text: a minute count, a localized
 * deal yes/no label, a visit count and one joined address.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseEntity;

import unnamed.CommonUtils;
import unnamed.ResourceUtils;

public class MRDailyReportEntity extends BaseEntity {


    public String address;
    public String area;
    public String city;
    public int isBusiness;
    public boolean isChecked;
    public int isXmrCustomer;
    public String mobileNo;
    public String province;
    public String signTime;
    public String situation;
    public String solve;
    public String userName;
    public int visitDuration;
    public int visitType;
    public long xmrCustomerFollowRecordId;
    public int xmrCustomerVisitsCount;

    /**
     * Appends the minutes suffix to the raw number, so 30 gives "30分钟"; there is no unit
     * conversion.
     */
    public String getVisitTimeStr() {
        return visitDuration + "分钟";
    }

    public String getMarkBusinessStr() {
        // Only the value 1 selects the yes label; 0 and any other code fall to the no label.
        if (isBusiness == 1) {
            return ResourceUtils.getString(R.string.mr_customer_detail_deal_yes);
        } else {
            return ResourceUtils.getString(R.string.mr_customer_detail_deal_no);
        }
    }

    public String getSignTimes() {
        // Same suffix pattern with the count, so 3 gives "3次".
        return xmrCustomerVisitsCount + "次";
    }

    /**
     * Joins province, city, area and address in that order with no separator.
     */
    public String getWholeAddress() {
        return CommonUtils.orEmpty(province) + CommonUtils.orEmpty(city) + CommonUtils.orEmpty(area) + CommonUtils.orEmpty(address);
    }
}
