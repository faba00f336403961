/*
 * Page wrapper that types BaseEntityPage to MRDealerCustomerEntity's sibling row
 * MRDailyReportEntity and adds no members.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntityPage;

public class MRDailyReportEntityPage extends BaseEntityPage<MRDailyReportEntity> {
}
