/*
 * Wraps one Hyphenate SDK EMMessage object in a BaseEntity.
 */
package com.lansanex.oa.xt.data.entity;

import com.hyphenate.chat.EMMessage;
import com.lansanex.oa.xt.base.BaseEntity;

public class IMPictureVideoEntity extends BaseEntity {

    public EMMessage message;
}
