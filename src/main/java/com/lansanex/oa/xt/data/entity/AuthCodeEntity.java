/*
 * Serializable holder for a QR code: its image URL, expiry tip, and the project, level, member
 * type, customer and order it refers to.
 */
package com.lansanex.oa.xt.data.entity;

import java.io.Serializable;

public class AuthCodeEntity implements Serializable {

    public int referer;
    public Long customerId;
    public Long xTOrderId;
    public int projectId;
    public String projectName;
    public String levelName;
    public String twoCodeUrl;
    public String expireTip;
    public int memberType;
    public int levelId;
}
