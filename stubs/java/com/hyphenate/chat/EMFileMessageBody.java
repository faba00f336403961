// Stand-in for the hyphenate IM SDK (not served by any registry): body of a message that carries
// a file (local path, remote url, name); only the members the app calls. The secret is taken and
// not kept: nothing here reads it.
package com.hyphenate.chat;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {

    private String fileName;
    private String localUrl;
    private String remoteUrl;

    protected EMFileMessageBody() {
    }

    protected EMFileMessageBody(File file) {
        if (file != null) {
            fileName = file.getName();
            localUrl = file.getAbsolutePath();
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    /**
     * The SDK keeps the secret and returns it from getSecret; this stub drops it.
     */
    public void setSecret(String secret) {
    }
}
