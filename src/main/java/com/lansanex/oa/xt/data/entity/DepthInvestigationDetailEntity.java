/*
 * Describes one dynamic form field: meaning, type, input type, parameters, required flag, channel
 * and validity, with a list of transfers that pair a fieldValue with a valueTransfer.
 */
package com.lansanex.oa.xt.data.entity;

import java.io.Serializable;
import java.util.List;

public class DepthInvestigationDetailEntity implements Serializable {

    public int dynamicFieldNameId;
    public String fieldMeaning;
    public int type;
    public int inputType;
    public String fieldParam;
    public int isValid;
    public int channel;
    public String createTime;
    /**
     * Fields declared as Object carry no static type, so callers must check the runtime type
     * before casting.
     */
    public Object createUserId;
    public Object createBy;
    public String modifyTime;
    public Object modifyUserId;
    public Object modifyBy;
    public int businessType;
    public int isRequired;
    public Object maxLimit;
    public List<TransferListBean> transferList;

    /**
     * One value transfer; it repeats dynamicFieldNameId and has its own validity flag and audit
     * fields, several of them untyped Object.
     */
    public static class TransferListBean implements Serializable {

        public int dynamicFieldValueTransferId;
        public String fieldValue;
        public String valueTransfer;
        public int dynamicFieldNameId;
        public Object dynamicFieldValueId;
        public Object serviceType;
        public Object serviceId;
        public Object acFieldValue;
        public int isValid;
        public String createTime;
        public Object createUserId;
        public Object createBy;
        public String modifyTime;
        public Object modifyUserId;
        public Object modifyBy;
    }
}
