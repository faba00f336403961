/*
 * Page wrapper that types BaseEntityPage to the nested Records type of MyEarningsEntity.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntityPage;

public class MyEarningsEntityPage extends BaseEntityPage<MyEarningsEntity.Records> {
}
