/*
 * Downloads the file attached to a normal-file chat message and opens it with the device's viewer.
 * initData takes the message from DataCache. It closes with a toast if the message is not a file
 * message or the device is offline. Otherwise it picks a route by the body's remote URL. A URL, or
 * an empty value, is checked for reachability and replaced by a cached or freshly fetched link if
 * unreachable. Any other value is exchanged with the server for a link. startDownload writes to
 * the local path plus ".temp", and FileDownloadCallback reports progress, renames the file, opens
 * it and drops the cached link.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.easeui.model.EaseCompat;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.api.IMApi.BaseIMHttpEntity;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.entity.IMFileLinkEntity;
import com.lansanex.oa.xt.data.entity.IMSyncChatRecordEntity;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;

import unnamed.ApiException;
import unnamed.BaseImObserver;
import unnamed.CommonUtils;
import unnamed.DataCache;
import unnamed.ErrorWrapper;
import unnamed.ObserverAdapter;
import unnamed.RxLifecycleUtils;
import unnamed.UserManager;
import unnamed.StringCache;
import unnamed.DownloadListenerAdapter;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.PhoneNumberValidator;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.SyncMessageConverter;
import unnamed.DownloadTask;
import unnamed.DownloadManager;
import unnamed.DownloadUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 显示普通文件
 */
public class IMShowNormalFileActivity extends BaseSimpleActivity {
    /**
     * Download progress in percent, updated by FileDownloadCallback.progress.
     */
    private ProgressBar progressBar;
    /**
     * Overlay made visible when a download starts.
     */
    private View loadingLayout;
    /**
     * Set in initData only after the type check. startDownload and progress read its local path
     * and its recorded file size.
     */
    private EMNormalFileMessageBody fileBody;

    @Override
    public void initContentView() {
        super.initContentView();
        progressBar = findViewById(R.id.progress_bar);
        loadingLayout = findViewById(R.id.loading_layout);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The message handed over by the opening screen. A missing message, or one without a
        // normal-file body, closes the screen before any network work starts.
        EMMessage message = (EMMessage) DataCache.getInstance().take("key_message");
        if (message == null || !(message.getBody() instanceof EMNormalFileMessageBody)) {
            ToastUtils.showSimpleToast(R.string.im_unsupported_message_type);
            finish();
            return;
        }

        // Every route below needs the network, so starting offline ends here.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.network_unavailable);
            finish();
            return;
        }

        fileBody = (EMNormalFileMessageBody) message.getBody();
        String remoteUrl = fileBody.getRemoteUrl();
        // Empty values and values passing PhoneNumberValidator.isUrl go through the reachability
        // check. Anything else is treated as a key for requestFileLink, and its resolved link is
        // cached in StringCache under that key.
        if (TextUtils.isEmpty(remoteUrl) || PhoneNumberValidator.isUrl(remoteUrl)) {
            openRemoteFile(remoteUrl, message.getMsgId());
        } else {
            // The value is used as a cache key. A link stored on an earlier visit skips the server
            // round trip.
            String url = StringCache.getInstance().get(remoteUrl);
            if (TextUtils.isEmpty(url)) {
                requestFileLink(remoteUrl);
            } else {
                startDownload(url, remoteUrl);
            }
        }
    }

    /**
     * 打开远程文件
     *
     * @param url   文件地址
     * @param msgId 消息ID
     */
    private void openRemoteFile(final String url, final String msgId) {
        // Checks the URL for reachability and emits it unchanged if reachable. Otherwise it emits
        // the link cached under that URL, or the result of fetchFileUrl resolved through the
        // message ID. Success starts the download with the original URL as the cache key.
        Observable.just(url)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String url) throws Exception {
                        return CommonUtils.isUrlReachable(url, true);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Boolean reachable) throws Exception {
                        if (reachable) {
                            return Observable.just(url);
                        }

                        // The unreachable URL is the cache key. This is the same key that
                        // fetchFileUrl stores the new link under.
                        String fetchedUrl = StringCache.getInstance().get(url);
                        return TextUtils.isEmpty(fetchedUrl) ? fetchFileUrl(url, msgId) : Observable.just(fetchedUrl);
                    }
                })
                .compose(RxLifecycleUtils.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ObserverAdapter<String>() {
                    @Override
                    public void onStart() {
                        // The loading text is shown through showError when the stream starts and
                        // cleared through showEmpty when it finishes.
                        showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onFinish() {
                        showEmpty();
                    }

                    @Override
                    protected void onSuccess(String t) {
                        // The original URL is passed as the cache key, so the download callback
                        // can remove the cached link when the task ends.
                        startDownload(t, url);
                    }

                    @Override
                    public void handleError(ErrorWrapper err) {
                        ToastUtils.showToast(err.getMessage());
                        // A failure in the check or in either server call shows its message and
                        // closes the screen.
                        finish();
                    }
                });
    }

    /**
     * 拉取文件链接
     *
     * @param urlCacheKey 缓存键
     * @param msgId       消息ID
     * @return Observable
     */
    private ObservableSource<String> fetchFileUrl(final String urlCacheKey, String msgId) {
        // Makes two server calls in sequence. First, the chat record for msgId is converted to a
        // message, and its file body's remote URL is used as a file ID. Then that ID is exchanged
        // for a download link. A non-empty link is cached under urlCacheKey before it is emitted.
        return AppApplication.getInstance().getAppComponent().getUserComponent().getImApi()
                .getChatRecordByMsgId(UserManager.getInstance().getToken(), msgId)
                .map(new Function<BaseIMHttpEntity<IMSyncChatRecordEntity>, String>() {
                    @Override
                    public String apply(BaseIMHttpEntity<IMSyncChatRecordEntity> responseBody) throws Exception {
                        final IMSyncChatRecordEntity entity = responseBody.getData();

                        EMMessage msg = SyncMessageConverter.getInstance().toEMMessage(entity);
                        EMFileMessageBody body = (EMFileMessageBody) msg.getBody();
                        return body.getRemoteUrl();
                    }
                })
                .flatMap(new Function<String, ObservableSource<BaseIMHttpEntity<IMFileLinkEntity>>>() {
                    @Override
                    public ObservableSource<BaseIMHttpEntity<IMFileLinkEntity>> apply(String fileId) throws Exception {
                        return AppApplication.getInstance().getAppComponent().getUserComponent().getImApi()
                                .getFileUrl(UserManager.getInstance().getToken(), fileId);
                    }
                })
                .flatMap(new Function<BaseIMHttpEntity<IMFileLinkEntity>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(BaseIMHttpEntity<IMFileLinkEntity> entity) throws Exception {
                        if (!TextUtils.isEmpty(entity.getData().url)) {
                            StringCache.getInstance().put(urlCacheKey, entity.getData().url);
                        }

                        // An empty link is still emitted and passed on to startDownload. Only the
                        // cache write is skipped.
                        return Observable.just(entity.getData().url);
                    }
                });
    }

    /**
     * Exchanges the stored file ID directly for a link. On success the link is cached under that
     * ID and downloaded. On failure the base observer's handling runs first, then an offline toast
     * if the network is gone, then the screen closes.
     */
    private void requestFileLink(final String remoteUrl) {
        AppApplication.getInstance().getAppComponent().getUserComponent().getImApi()
                .getFileUrl(UserManager.getInstance().getUser().token, remoteUrl)
                .compose(RxLifecycleUtils.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMFileLinkEntity>() {
                    @Override
                    public void onStart() {
                        showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onFinish() {
                        showEmpty();
                    }

                    @Override
                    public void onSuccess(IMFileLinkEntity entity) {
                        Logger.info(tag, entity.url);

                        StringCache.getInstance().put(remoteUrl, entity.url);

                        startDownload(entity.url, remoteUrl);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);

                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showToast(R.string.network_unavailable);
                        }

                        finish();
                    }
                });
    }

    /**
     * The download ID comes from the link and the temp path. getStatus is asked about that ID with
     * a fresh callback, and a new task is created only when it returns 0.
     */
    private void startDownload(String url, String urlCacheKey) {
        loadingLayout.setVisibility(View.VISIBLE);

        final File file = new File(fileBody.getLocalUrl());
        int downloadId = DownloadUtils.generateId(url, file.getAbsolutePath() + ".temp", false);
        final int result = DownloadManager.getInstance().getStatus(downloadId, new FileDownloadCallback(file, urlCacheKey));
        // 返回 0 时新建下载任务
        if (result == 0) {
            // The new task writes to the local path plus ".temp", with auto-retry set to 3. The
            // final name appears only after completed renames it.
            DownloadManager.getInstance()
                    .createTask(url)
                    .setAutoRetry(3)
                    .setPath(file.getAbsolutePath() + ".temp")
                    .setListener(new FileDownloadCallback(file, urlCacheKey))
                    .start();
        }
    }

    /**
     * Listener for one download. Its url field is the StringCache key, which is not necessarily
     * the download link. Every terminal event removes that entry.
     */
    class FileDownloadCallback extends DownloadListenerAdapter {
        private File file;
        private String url;

        FileDownloadCallback(File file, String url) {
            this.file = file;
            this.url = url;
        }

        @Override
        public void progress(DownloadTask task, int progress, int total) {
            if (total > 0) {
                // The percent is computed from bytes so far; for example, 512 of 2048 gives 25.
                // Float arithmetic avoids the int overflow that progress * 100 would hit beyond
                // about 21.4 MB.
                progressBar.setProgress((int) ((progress * 100.0f) / total));
            } else if (fileBody.getFileSize() > 0) {
                // Used when the downloader reports no total. The size recorded in the message body
                // serves as the denominator instead. If neither is known, the bar stays as it was.
                int percent = (int) ((progress * 100.0f) / fileBody.getFileSize());
                progressBar.setProgress(percent);
            }
        }

        @Override
        public void error(DownloadTask task, Throwable e) {
            // Deletes the partial temp file before the task record is cleared.
            FileUtils.delete(task.getPath());
            // 下载失败，清除任务记录
            DownloadManager.getInstance().deleteTaskData(task.getId(), task.getPath());

            // UI work is skipped once the activity is destroyed, because the download can outlive
            // the screen.
            if (!isDestroyed()) {
                if (NetworkUtils.isConnected()) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.im_download_file_failure) + e.toString());
                } else {
                    ToastUtils.showToast(R.string.network_unavailable);
                }

                finish();
            }

            clearTask();
        }

        @Override
        public void completed(DownloadTask task) {
            // Gives the finished ".temp" file the body's file name, and then the file is opened
            // from the body's local path.
            FileUtils.rename(task.getPath(), file.getName());
            if (!isDestroyed()) {
                EaseCompat.openFile(file, IMShowNormalFileActivity.this);
                finish();
            }

            clearTask();
        }

        @Override
        public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
            // Pausing also drops the cached link, as error and completed do.
            clearTask();
        }

        @Override
        public void warn(DownloadTask task) {
            // A warning event drops the cached link too, so the next open resolves the link again.
            clearTask();
        }

        void clearTask() {
            StringCache.getInstance().remove(url);
        }
    }

    @Override
    public int getStatusBarColor() {
        // Transparent status bar. Together with isFitsSystemWindows returning false, the layout
        // can draw beneath it.
        return R.color.transparent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_show_normal_file;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }
}
