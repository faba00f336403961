/*
 * Event sink a DownloadTask reports into. Each callback receives the task itself, so one listener
 * subclass can tell several tasks apart.
 */
package unnamed;

/**
 * Callbacks of one DownloadTask. They are called on the main thread.
 */
public abstract class BaseDownloadListener {

    /**
     * The task is queued and has not connected yet.
     */
    protected abstract void pending(DownloadTask task, int soFarBytes, int totalBytes);

    /**
     * totalBytes is -1 when the server sends no length.
     */
    protected abstract void progress(DownloadTask task, int soFarBytes, int totalBytes);

    /**
     * The whole body has been written to the task's path.
     */
    protected abstract void completed(DownloadTask task);

    /**
     * The byte counts are where the task stopped, so a caller can show partial progress.
     */
    protected abstract void paused(DownloadTask task, int soFarBytes, int totalBytes);

    /**
     * Called after the last retry has failed.
     */
    protected abstract void error(DownloadTask task, Throwable e);

    /**
     * A task with the same id is already running, so this one was not started.
     */
    protected abstract void warn(DownloadTask task);
}
