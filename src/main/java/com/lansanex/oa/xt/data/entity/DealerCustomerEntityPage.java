/*
 * Binds BaseEntityPage to DealerCustomerEntity so pages of customers have a concrete type.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntityPage;

public class DealerCustomerEntityPage extends BaseEntityPage<DealerCustomerEntity> {}
