// Stand-in for the hyphenate IM SDK (not served by any registry): local folders for message
// files under the app's files dir (set up by EMClient.init); only the members the app calls.
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {

    private static final PathUtil instance = new PathUtil();

    private File root = new File(System.getProperty("java.io.tmpdir"), "hyphenate");

    public static PathUtil getInstance() {
        return instance;
    }

    public void initDirs(Context context) {
        root = new File(context.getFilesDir(), "hyphenate");
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVideoPath() {
        return dir("video");
    }

    public File getFilePath() {
        return dir("file");
    }

    private File dir(String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }
}
