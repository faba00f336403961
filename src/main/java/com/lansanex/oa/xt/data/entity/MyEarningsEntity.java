/*
 * Earnings summary made of current and total amounts plus a paged list of records that mirrors the
 * paging fields in the sample above. The records sit inside InComeDetails, and
 * MyEarningsEntityPage reuses Records as its row type.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.List;

public class MyEarningsEntity extends BaseEntity {


    /**
     * currentTotal : 0.0
     * total : 103.284
     * inComeDetails : {"records":[{"createTime":"20180718","earningsId":"864","earningsTotal":7.23,"shopName":"无商城","convertNum":"4","orderId":"933"},{"createTime":"20180626","earningsId":"863","earningsTotal":2.466,"shopName":"无商城","convertNum":"2","orderId":"931"}],"total":2,"size":10,"current":1,"hitCount":false,"pages":1,"orders":null,"searchCount":true}
     */

    public float currentTotal;
    /**
     * Stored as a float, so amounts such as 103.284 are held only as binary approximations of the
     * decimal values.
     */
    public float total;
    public InComeDetails inComeDetails;


    /**
     * Declares no fields; in the sample, the orders value is null.
     */
    public static class Orders extends BaseEntity {

    }

    public static class Records extends BaseEntity {
        /**
         * createTime : 20180718
         * earningsId : 864
         * earningsTotal : 7.23
         * shopName : 无商城
         * convertNum : 4
         * orderId : 933
         */

        public String createTime;
        /**
         * earningsId, convertNum and orderId are strings to match the quoted values in the sample,
         * while earningsTotal is numeric.
         */
        public String earningsId;
        public float earningsTotal;
        public String shopName;
        public String convertNum;
        public String orderId;


        /**
         * Not part of the server sample; it stays false unless code sets it.
         */
        public boolean isLastRecords = false;
    }

    public static class InComeDetails extends BaseEntity {
        /**
         * records : [{"createTime":"20180718","earningsId":"864","earningsTotal":7.23,"shopName":"无商城","convertNum":"4","orderId":"933"},{"createTime":"20180626","earningsId":"863","earningsTotal":2.466,"shopName":"无商城","convertNum":"2","orderId":"931"}]
         * total : 2
         * size : 10
         * current : 1
         * hitCount : false
         * pages : 1
         * orders : null
         * searchCount : true
         */

        public int total;
        /**
         * In the sample, a size of 10 and current 1 with a total of 2 give pages 1.
         */
        public int size;
        public int current;
        public boolean hitCount;
        public int pages;
        public boolean searchCount;
        public List<Records> records;
        public List<Orders> orders;
    }
}
