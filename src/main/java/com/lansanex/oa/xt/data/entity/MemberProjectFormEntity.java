package com.lansanex.oa.xt.data.entity;

import java.io.Serializable;
import java.util.List;

public class MemberProjectFormEntity implements Serializable {


    /**
     * code : xxx
     * message : xxx
     * data : {"subjectList":[{"type":1,"fieldMeaning":"dynamicFieldName1","isRequired":0,"inputType":1,"fieldParam":"dynamicFieldName1","maxLimit":1,"value":1,"operationList":[{"dynamicFieldNameId":1,"dynamicFieldValueTransferId":1,"valueTransfer":"option1","fieldValue":"option1","isSelect":1}]}]}
     */

    public List<SubjectListBean> subjectList;

    /**
     * Nested beans must stay Serializable, because serializing the form walks into every question
     * and option.
     */
    public static class SubjectListBean implements Serializable {
        /**
         * type : 1
         * fieldMeaning : dynamicFieldName1
         * isRequired : 0
         * inputType : 1
         * fieldParam : dynamicFieldName1
         * maxLimit : 1
         * value : 1
         * operationList : [{"dynamicFieldNameId":1,"dynamicFieldValueTransferId":1,"valueTransfer":"option1","fieldValue":"option1","isSelect":1}]
         */

        public int dynamicFieldNameId;
        public int type;// 1文本输入 2单选 3多选 4下拉
        public String fieldMeaning;
        public int isRequired;//是否必填：1-选填，2-必填
        /**
         * inputType, maxLimit and value are typed as Object because their JSON type is not fixed;
         * cast them only after checking the type.
         */
        public Object inputType;
        public String fieldParam;
        public Object maxLimit;
        public Object value;// 已选中的值
        public List<OperationListBean> operationList;

        /**
         * Both fields start null and are filled only before submitting, e.g. options 3 and 5 give
         * operationSelectIds "3,5".
         */
        public String inputText = null;  //文本输入内容   提交使用参数
        public String operationSelectIds = null; //已选option id  多个id则用,分割  提交使用参数
        /**
         * An isSelect of 1 marks an option the server reports as already chosen.
         */
        public static class OperationListBean implements Serializable {
            /**
             * dynamicFieldNameId : 1
             * dynamicFieldValueTransferId : 1
             * valueTransfer : option1
             * fieldValue : option1
             * isSelect : 1  是否已选
             */

            public int dynamicFieldNameId;
            public int dynamicFieldValueTransferId;
            public String valueTransfer;
            public String fieldValue;
            public int isSelect;

        }
    }
}
