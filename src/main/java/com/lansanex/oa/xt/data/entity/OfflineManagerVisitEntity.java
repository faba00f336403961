/*
 * Visit sign record with coordinates. Its getters map the duration, the visit type and the
 * business mark to display strings.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseEntity;

import unnamed.ResourceUtils;

public class OfflineManagerVisitEntity extends BaseEntity {

    public static final int VISIT_TYPE_FIRST = 1;
    public static final int VISIT_TYPE_FOLLOW = 2;
    public static final int VISIT_MARK_BUSINESS = 1;

    public int isBusiness;
    public int isMarkBusiness;
    public float lat;
    public float lng;
    public String secProjectUserName;
    public String signTime;
    public String situation;
    public String solve;
    public int visitDuration;
    public int visitType;
    public long xmrCustomerId;

    /**
     * Appends the suffix without converting the number, so 20 becomes "20分钟".
     */
    public String getVisitTimeStr() {
        return visitDuration + "分钟";
    }

    public String getVisitTypeStr() {
        // Only type 1 gets the first-visit label; 2 and every other value, including 0, get the
        // follow-up label.
        if (visitType == VISIT_TYPE_FIRST) {
            return ResourceUtils.getString(R.string.dealer_visit_sign_first);
        } else {
            return ResourceUtils.getString(R.string.dealer_visit_sign_follow);
        }
    }

    public String getMarkBusinessStr() {
        // Tests isMarkBusiness, not isBusiness, against 1; any other value gives the no label.
        if (isMarkBusiness == VISIT_MARK_BUSINESS) {
            return ResourceUtils.getString(R.string.mr_customer_detail_deal_yes);
        } else {
            return ResourceUtils.getString(R.string.mr_customer_detail_deal_no);
        }
    }
}
