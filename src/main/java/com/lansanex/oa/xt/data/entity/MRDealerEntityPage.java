/*
 * Page wrapper that types BaseEntityPage to MRDealerEntity rows and adds no members.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntityPage;

public class MRDealerEntityPage extends BaseEntityPage<MRDealerEntity> {
}
