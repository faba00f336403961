/*
 * Carries one int status, alongside the constant STATUS_VALID of 1.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.api.IMApi.IMBaseEntity;

public class IMStatusEntity extends IMBaseEntity {

    public int status;

    public static final int STATUS_VALID = 1;
}
