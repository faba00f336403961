/*
 * Page wrapper that types BaseEntityPage to DealerEntity rows and adds no members.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntityPage;

public class MyDealerEntityPage extends BaseEntityPage<DealerEntity> {
}
