// Stand-in for the hyphenate IM SDK (not served by any registry): body of an image message
// (file, thumbnail url, size); only the members the app calls. setSize stays non-public: the app
// reaches it by reflection.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {

    private String thumbnailUrl;
    private int width;
    private int height;

    public EMImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
