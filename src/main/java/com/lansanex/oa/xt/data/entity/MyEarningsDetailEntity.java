/*
 * Earnings detail for one order, with shop info and line items held as nested serializable types.
 * The amounts mix float and string fields.
 */
package com.lansanex.oa.xt.data.entity;

import java.io.Serializable;
import java.util.List;

public class MyEarningsDetailEntity implements Serializable {


    public float earningsTotal;
    public String shopId;
    public String orderSn;
    public int skuNum;
    public String orderId;
    public ShopInfoVo shopInfoVo;
    public List<EarningsItemVos> earningsItemVos;
    public String orderTotal;
    public int convertNum;
    public String createTime;

    public float orderPayTotal;


    public static class ShopInfoVo implements Serializable {

        public String weixinId;
        public String shopName;
        public String province;
        public String phone;
        public String city;
        public String area;
        public String detailedAddress;
        public String headImgUrl;
        public String name;
        public String weixinName;
        public String groupName;
    }

    public static class EarningsItemVos implements Serializable {

        public String goodsName;
        public float goodsPrice;
        public String goodsAmount;
        public String coverImgKey;
        public String goodsPayPrice;
    }

    /**
     * Requires shopInfoVo to be set. The four parts are joined by plain concatenation in province,
     * city, area, detailed address order with no separator and without orEmpty wrapping, so a null
     * part is written as the text null.
     */
    public String getAddress() {
        return shopInfoVo.province + shopInfoVo.city + shopInfoVo.area + shopInfoVo.detailedAddress;
    }
}
