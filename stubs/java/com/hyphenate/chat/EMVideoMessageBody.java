// Stand-in for the hyphenate IM SDK (not served by any registry): body of a video message
// (file, thumbnail, length, duration); only the members the app calls.
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {

    private String thumbnailUrl;
    private String thumbnailSecret;
    private long videoFileLength;
    private int duration;

    public EMVideoMessageBody() {
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setThumbnailSecret(String thumbnailSecret) {
        this.thumbnailSecret = thumbnailSecret;
    }

    public long getVideoFileLength() {
        return videoFileLength;
    }

    public void setVideoFileLength(long videoFileLength) {
        this.videoFileLength = videoFileLength;
    }

    /**
     * This is always 0 in this stub, since nothing sets it, whereas the SDK takes the duration in
     * its constructor.
     */
    public int getDuration() {
        return duration;
    }
}
