// Stand-in for the hyphenate IM SDK (not served by any registry): body of a file message; only
// the members the app calls.
package com.hyphenate.chat;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {

    private long fileSize;

    public EMNormalFileMessageBody() {
    }

    public EMNormalFileMessageBody(File file) {
        super(file);
        fileSize = file.length();
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileLength(long fileSize) {
        this.fileSize = fileSize;
    }
}
