/*
 * Streams a file as an OkHttp request body and reports upload progress in whole percent. writeTo
 * copies the file in 8 KB chunks. It posts each change of percentage to the UI thread, where the
 * listener, when one is set, receives it.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    private MediaType contentType;
    private File file;
    private ProgressListener listener;

    public ProgressRequestBody(MediaType contentType, File file, ProgressListener progressListener) {
        this.contentType = contentType;
        this.file = file;
        this.listener = progressListener;
    }

    /**
     * Without a listener the file still uploads, but no progress is reported.
     */
    public ProgressRequestBody(MediaType contentType, File file) {
        this.contentType = contentType;
        this.file = file;
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        byte[] buf = new byte[8192];
        FileInputStream in = new FileInputStream(file);
        // The total comes from the file length, so an empty file never enters the loop and reports
        // no progress.
        long total = contentLength();
        long currentSize = 0;
        int readCount;
        int lastProgress = 0;
        try {
            while ((readCount = in.read(buf)) != -1) {
                currentSize += readCount;
                sink.write(buf, 0, readCount);
                // Percent of bytes written so far, e.g. 8192 of 20000 bytes gives 40.96, truncated
                // to 40.
                int progress = (int) (currentSize * 1.0f/total*100);
                // Only changes are posted, so a file smaller than one chunk jumps straight to 100.
                if(lastProgress != progress) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null){
                                listener.onProgress(progress);
                            }
                        }
                    });
                    lastProgress = progress;
                }
            }
        } finally {
            // The file stream is closed even when writing to the sink throws.
            IoUtils.closeQuietly(in);
        }
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }
}
