/*
 * Serializable holder of four public paging counters, all 0 until assigned.
 */
package com.lansanex.oa.xt.api.IMApi;

import java.io.Serializable;

public class IMBaseEntity implements Serializable {
    public int total;
    public int pages;
    public int current;
    public int size;
}
