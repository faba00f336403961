/*
 * Pairs a numeric status id with its display text.
 */
package com.lansanex.oa.xt.data.entity;

public class StatusEntity {
    public int id;
    public String status;

    public StatusEntity(int id, String status) {
        this.id = id;
        this.status = status;
    }
}
