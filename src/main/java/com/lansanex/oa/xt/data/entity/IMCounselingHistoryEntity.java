/*
 * Empty subclass of BaseEntity that declares no fields or methods of its own.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class IMCounselingHistoryEntity extends BaseEntity {
}
