/*
 * Page wrapper that types BaseEntityPage to MRDealerCustomerEntity rows and declares nothing else.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntityPage;

public class MRDealerCustomerEntityPage extends BaseEntityPage<MRDealerCustomerEntity> {
}
