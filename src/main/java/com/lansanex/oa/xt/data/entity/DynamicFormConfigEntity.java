/*
 * Form definition as a list of subjects, each with a type, a code, its answer operations and
 * fields for the user's input.
 */
package com.lansanex.oa.xt.data.entity;

import java.util.List;

public class DynamicFormConfigEntity {

    public List<SubjectList> subjectList;


    /**
     * Inner, non-static class, so each instance holds a reference to an enclosing
     * DynamicFormConfigEntity and cannot be built with new without one; OperationList nests the
     * same way.
     */
    public class SubjectList{

        public int id;
        public int isRequired = 0;//不要改动这个字段
        public String inputText = null;//不要改动这个字段
        public String operationSelectIds = null;//各操作id用分号;分隔 不要改动这个字段
        public String subject;
        public int type;
        public int code;
        public List<OperationList> operationList;

        public class OperationList{

            public String operation;
            public int id;
            public int code;

        }
    }


}
