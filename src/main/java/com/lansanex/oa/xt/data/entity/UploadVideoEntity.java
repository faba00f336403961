/*
 * Holds the single long id of an uploaded video.
 */
package com.lansanex.oa.xt.data.entity;

public class UploadVideoEntity {
    public long videoId;

}
