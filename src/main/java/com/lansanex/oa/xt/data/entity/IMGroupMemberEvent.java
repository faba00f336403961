/*
 * Plain holder pairing a numeric crmUserId with an hxNick string.
 */
package com.lansanex.oa.xt.data.entity;

public class IMGroupMemberEvent {

    public long crmUserId;
    public String hxNick;
}
