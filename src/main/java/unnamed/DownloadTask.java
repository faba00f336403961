/*
 * Downloads one URL into a file on a background thread and posts each state change to the listener
 * on the main looper. Configure the task with setPath, setAutoRetry and setListener, then call
 * start, which registers with DownloadManager under getId. getId is recomputed from url and path
 * on every call, so path must be set before start and left alone afterwards. The worker runs fetch
 * up to autoRetryTimes + 1 times, unregisters, and then posts completed or error.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One file download over HTTP into path. Callbacks go to the listener on the main thread.
 */
public class DownloadTask {

    /**
     * status is 0 before start and stays 0 if registration fails. A registered task moves to
     * PENDING, then to PROGRESS after every chunk, then to COMPLETED or ERROR.
     */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_PROGRESS = 3;
    public static final int STATUS_COMPLETED = -3;
    public static final int STATUS_ERROR = -1;

    private final DownloadManager manager;
    private final String url;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private int autoRetryTimes;
    /**
     * volatile because DownloadManager.getStatus may swap the listener from another thread. Each
     * posted runnable reads the field when it runs, so the callback reaches whichever listener is
     * current at that moment.
     */
    private volatile BaseDownloadListener listener;
    private volatile int status;
    /**
     * Written by the worker and read by posted runnables. The progress runnables copy both values
     * into finals so each callback reports its own chunk.
     */
    private volatile int soFarBytes;
    /**
     * Stays -1 until a response arrives. OkHttp's contentLength also returns -1 when the length is
     * unknown.
     */
    private volatile int totalBytes = -1;

    DownloadTask(DownloadManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    public DownloadTask setAutoRetry(int times) {
        this.autoRetryTimes = times;
        return this;
    }

    public DownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public DownloadTask setListener(BaseDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Recomputed on each call, so a setPath after start changes the id, and unregister would no
     * longer match the entry made in start.
     */
    public int getId() {
        return DownloadUtils.generateId(url, path, false);
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public int start() {
        // A duplicate id means another task is already registered under it. This task then only
        // posts warn and returns the id without downloading.
        if (!manager.register(this)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.warn(DownloadTask.this);
                    }
                }
            });
            return getId();
        }
        // Set before the thread starts, so a getStatus call right after start already sees
        // PENDING.
        status = STATUS_PENDING;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.pending(DownloadTask.this, soFarBytes, totalBytes);
                }
            }
        });
        // Each task gets its own plain thread, named with its id.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "download-" + getId()).start();
        return getId();
    }

    private void download() {
        Throwable failure = null;
        // Example: setAutoRetry(2) allows attempts 0, 1 and 2, three in all. A negative value runs
        // no attempt and posts error with a null Throwable.
        for (int attempt = 0; attempt <= autoRetryTimes; attempt++) {
            try {
                fetch();
                status = STATUS_COMPLETED;
                // Unregistering before the completed post lets a listener start the same download
                // again from inside that callback.
                manager.unregister(this);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.completed(DownloadTask.this);
                        }
                    }
                });
                return;
            } catch (Throwable e) {
                // Catching Throwable makes any failure count as a failed attempt, including a
                // NullPointerException from an unset path, and each one leads to the next attempt.
                // Only the last failure is reported.
                failure = e;
            }
        }
        status = STATUS_ERROR;
        manager.unregister(this);
        final Throwable error = failure;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.error(DownloadTask.this, error);
                }
            }
        });
    }

    private void fetch() throws IOException {
        // Reset on every attempt, because each retry writes the file again from the first byte.
        soFarBytes = 0;
        Request request = new Request.Builder().url(url).build();
        // execute is synchronous, so it blocks this worker thread and never the main thread.
        Response response = manager.getClient().newCall(request).execute();
        try {
            // Non-2xx responses throw, so they use up retries just like network errors.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty body " + url);
            }
            totalBytes = (int) body.contentLength();
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // If the directories cannot be created, the FileOutputStream below throws and the
                // attempt fails.
                parent.mkdirs();
            }
            InputStream in = body.byteStream();
            // Opened without append, so each attempt truncates whatever an earlier attempt wrote.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    soFarBytes += len;
                    status = STATUS_PROGRESS;
                    final int so = soFarBytes;
                    final int total = totalBytes;
                    // There is one progress post per read of up to 8192 bytes. For example, a
                    // 20000-byte body whose reads fill the buffer posts at 8192, 16384 and 20000.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.progress(DownloadTask.this, so, total);
                            }
                        }
                    });
                }
                out.flush();
            } finally {
                // out is closed before in, and the outer finally closes the response even if
                // either close throws.
                out.close();
                in.close();
            }
        } finally {
            response.close();
        }
    }

    private void post(Runnable runnable) {
        // The handler is bound to the main looper, so every listener call runs on the main thread
        // in the order it was posted.
        handler.post(runnable);
    }
}
