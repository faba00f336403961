/*
 * Gives empty bodies to six BaseDownloadListener callbacks, so a subclass overrides only the
 * download events it needs and the rest do nothing.
 */
package unnamed;

public class DownloadListenerAdapter extends BaseDownloadListener {

    @Override
    protected void pending(DownloadTask task, int soFarBytes, int totalBytes) {
        // Nothing...
    }

    @Override
    protected void error(DownloadTask task, Throwable e) {
        // Nothing...
    }

    @Override
    protected void progress(DownloadTask task, int soFarBytes, int totalBytes) {
        // Nothing...
    }

    @Override
    protected void completed(DownloadTask task) {
        // Nothing...
    }

    @Override
    protected void paused(DownloadTask task, int soFarBytes, int totalBytes) {
        // Nothing...
    }

    @Override
    protected void warn(DownloadTask task) {
        // Nothing...
    }

}
