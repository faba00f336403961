/*
 * Serializable pair of a dynamic field id and its value text.
 */
package com.lansanex.oa.xt.data.entity;

import java.io.Serializable;

public class OperationOptionListBean implements Serializable {

    public int dynamicFieldNameId;
    public String fieldValue;

}
