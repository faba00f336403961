/*
 * Uses the same row type as MRDailyReportEntityPage, so both page classes carry identical data.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntityPage;

public class MRVisitRecordEntityPage extends BaseEntityPage<MRDailyReportEntity> {
}
