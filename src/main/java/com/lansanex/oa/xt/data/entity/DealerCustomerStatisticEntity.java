/*
 * BaseEntity holding four int totals for dealers and customers, each 0 when not set.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

/**
 * 经销商客户统计
 */
public class DealerCustomerStatisticEntity extends BaseEntity {
    public int memberTotal;//经销商总数
    public int followedTotal;//已跟进数量
    public int customerTotal;//客户数量
    public int exitTotal;//已退出数量
}
