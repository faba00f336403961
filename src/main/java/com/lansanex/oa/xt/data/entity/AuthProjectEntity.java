/*
 * Serializable set of ids a scanned QR code points to; the boxed customerId, meetingMtApplyId,
 * xTOrderId and referer can hold null, while the primitive fields fall back to 0 when unset.
 */
package com.lansanex.oa.xt.data.entity;

import java.io.Serializable;

public class AuthProjectEntity implements Serializable {

    /**
     * 二维码关联的通管会员id
     */
    public long authMemberId;
    /**
     * 二维码关联的通管项目id
     */
    public int projectId;
    /**
     * 二维码关联的通管会员级别
     */
    public int levelId;
    /**
     * 二维码关联的客户id
     */
    public Long customerId;
    /**
     * 二维码关联的通管会员类型
     */
    public int memberType;
    /**
     * 二维码关联的通管市场会议申请ID
     */
    public Long meetingMtApplyId;

    /**
     * 二维码关联的订单id
     */
    public Long xTOrderId;
    /**
     * 跳转来源
     */
    public Integer referer;

}
