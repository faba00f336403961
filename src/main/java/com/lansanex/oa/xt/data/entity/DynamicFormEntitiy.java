/*
 * One submitted form answer: subject id, the chosen operation ids as a string, and a text value.
 */
package com.lansanex.oa.xt.data.entity;

public class DynamicFormEntitiy {

    public int followSubjectId;
    public String followSubjectOperationIds;
    public String followSubjectValue;


}
