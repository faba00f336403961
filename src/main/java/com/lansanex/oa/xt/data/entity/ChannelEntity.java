/*
 * BaseEntity subclass carrying only an int channel value.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class ChannelEntity extends BaseEntity {

    public int channel;
}
