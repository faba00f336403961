/*
 * Pairs a numeric id with the duration text shown for it.
 */
package com.lansanex.oa.xt.data.entity;

/**
 * 时长对应实体
 */
public class VisitDuration {
    public int id;
    public String duration;

    public VisitDuration(int id, String duration) {
        this.id = id;
        this.duration = duration;
    }
}
