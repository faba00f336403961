// Stand-in for the hyphenate IM SDK (not served by any registry): body of a voice message (file
// and length in seconds); only the members the app calls.
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {

    private int length;
    private long fileLength;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
