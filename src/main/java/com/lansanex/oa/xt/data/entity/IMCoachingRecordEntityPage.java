/*
 * Binds the generic BaseEntityPage to IMCoachingRecordEntity and adds no members of its own.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntityPage;

public class IMCoachingRecordEntityPage extends BaseEntityPage<IMCoachingRecordEntity> {
}
