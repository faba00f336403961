/*
 * Serializable goods item with id, member, project, name and stock count.
 */
package com.lansanex.oa.xt.data.entity;

import java.io.Serializable;

public class GoodEntity implements Serializable {

    public long goodsId;
    public long memberId;
    public String goodsName;
    public long projectId;
    public int goodsStock;
}
