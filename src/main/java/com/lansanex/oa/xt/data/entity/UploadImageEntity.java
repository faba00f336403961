/*
 * Holds the single long id of an uploaded image.
 */
package com.lansanex.oa.xt.data.entity;

public class UploadImageEntity {
    public long imagesId;
}
