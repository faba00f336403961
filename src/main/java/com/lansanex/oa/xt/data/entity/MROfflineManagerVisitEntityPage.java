/*
 * Page wrapper that types BaseEntityPage to OfflineManagerVisitEntity rows and adds no members.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntityPage;

public class MROfflineManagerVisitEntityPage extends BaseEntityPage<OfflineManagerVisitEntity> {
}
