/*
 * Reason configuration tree in which each node has a label, an id, a child list and one nested
 * node of the same type. Depth is bounded only by the data.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

import java.util.List;

public class MarketCauseEntity extends BaseEntity {

    public List<XTReasonConfigVo> xtReasonConfigList;
    public XTReasonConfigVo xtReasonConfigVo;


    public static class XTReasonConfigVo {
        public String parameterValue2;
        public int reasonId;

        public List<XTReasonConfigVo> xtReasonConfigList;
        public XTReasonConfigVo xtReasonConfigVo;

    }
}
