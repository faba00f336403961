/*
 * Serializable pair of a targetDay string and an int isComplete flag.
 */
package com.lansanex.oa.xt.data.entity;

import java.io.Serializable;

public class CalendarTargetEntity implements Serializable {

    public String targetDay;
    public int isComplete;
}
