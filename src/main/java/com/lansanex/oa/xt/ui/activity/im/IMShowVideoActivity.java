/*
 * Shows the video attached to a chat message, downloading it first when it is not already on the
 * device. The message is taken from DataCache in initData. If the body's local file exists, the
 * video plays at once. Otherwise a download link is worked out through loadVideo (reachability
 * check, StringCache, then resolveRemoteUrl) or through downloadVideo (getFileUrl). Both paths end
 * in startDownload, whose VideoDownloadCallback updates the progress bar, renames the finished
 * temp file and calls playVideo. StringCache holds resolved links keyed by the message's remote
 * URL, and each terminal download callback removes that entry.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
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
import unnamed.DownloadListenerAdapter;
import unnamed.DownloadManager;
import unnamed.DownloadTask;
import unnamed.DownloadUtils;
import unnamed.ErrorWrapper;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.ObserverAdapter;
import unnamed.PhoneNumberValidator;
import unnamed.ResourceUtils;
import unnamed.RxLifecycleUtils;
import unnamed.StringCache;
import unnamed.SyncMessageConverter;
import unnamed.ToastUtils;
import unnamed.UserManager;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Opens a video message either by playing its local file or by downloading it first, then handing
 * it to an external player and closing itself.
 */
public class IMShowVideoActivity extends BaseSimpleActivity {

    /**
     * Shows download percent in the range 0 to 100; it is updated only from
     * VideoDownloadCallback.progress.
     */
    private ProgressBar progressBar;
    /**
     * Made visible when startDownload begins so the progress bar is shown during the file
     * transfer.
     */
    private View loadingLayout;

    /**
     * Set in initData from the cached message; startDownload and the progress fallback read it, so
     * both depend on initData having accepted a video body.
     */
    private EMVideoMessageBody videoMessageBody;

    @Override
    public void initContentView() {
        super.initContentView();
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        loadingLayout = findViewById(R.id.loading_layout);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The message is handed over through DataCache under "key_message"; when it is absent or
        // is not a video, the else branch shows a toast and closes.
        EMMessage message = (EMMessage) DataCache.getInstance().take("key_message");
        if (message != null && message.getBody() instanceof EMVideoMessageBody) {
            videoMessageBody = (EMVideoMessageBody) message.getBody();
            String localUrl = videoMessageBody.getLocalUrl();
            // A null local URL is checked before building the File, and a path whose file is
            // missing falls through to the network branch.
            if (localUrl != null && new File(localUrl).exists()) {
                playVideo(localUrl);
            } else {
                // Every download path needs the network, so the activity closes here rather than
                // start a request that cannot succeed.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(R.string.network_unavailable);
                    finish();
                    return;
                }
                String remoteUrl = videoMessageBody.getRemoteUrl();
                // An empty remote URL, or one that PhoneNumberValidator.isUrl accepts, goes
                // through loadVideo, which checks reachability and can look the record up by
                // message id; any other value is passed straight to getFileUrl to obtain a link.
                if (TextUtils.isEmpty(remoteUrl) || PhoneNumberValidator.isUrl(remoteUrl)) {
                    loadVideo(remoteUrl, message.getMsgId());
                } else {
                    // A link already resolved for this remote URL is reused from StringCache,
                    // skipping the getFileUrl request.
                    String cache = StringCache.getInstance().get(remoteUrl);
                    if (TextUtils.isEmpty(cache)) {
                        downloadVideo(remoteUrl);
                    } else {
                        startDownload(cache, remoteUrl);
                    }
                }
            }
        } else {
            ToastUtils.showLongToast(R.string.im_unsupported_message_type);
            finish();
        }
    }

    /**
     * Picks the URL to download from: the given URL itself when CommonUtils.isUrlReachable accepts
     * it, otherwise a cached link, otherwise one resolved through resolveRemoteUrl. The result
     * goes to startDownload with the original URL as the cache key. The stream is bound to
     * DESTROY, so a late result never reaches a destroyed activity, and any error shows its
     * message and closes.
     */
    private void loadVideo(final String url, final String msgId) {
        Observable.just(url)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return CommonUtils.isUrlReachable(s, true);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Boolean hasValid) throws Exception {
                        // A reachable URL is used as is, without touching StringCache.
                        if (hasValid) {
                            return Observable.just(url);
                        } else {
                            String cache = StringCache.getInstance().get(url);
                            if (TextUtils.isEmpty(cache)) {
                                return resolveRemoteUrl(url, msgId);
                            } else {
                                return Observable.just(cache);
                            }
                        }
                    }
                })
                .compose(RxLifecycleUtils.ioToMain())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ObserverAdapter<String>() {
                    @Override
                    public void onStart() {
                        showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onSuccess(String target) {
                        startDownload(target, url);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void handleError(ErrorWrapper response) {
                        ToastUtils.showToast(response.getMessage());
                        finish();
                    }
                });
    }

    /**
     * Resolves a download link in two requests: the chat record for msgId is fetched and turned
     * into an EMMessage to read its video body's remote URL, then getFileUrl turns that URL into a
     * link. A non-empty link is stored in StringCache under the original url so later opens of the
     * same message can skip both requests.
     */
    private ObservableSource<String> resolveRemoteUrl(final String url, final String msgId) {
        return AppApplication.getInstance()
                .getAppComponent()
                .getUserComponent()
                .getImApi()
                .getChatRecordByMsgId(UserManager.getInstance().getToken(), msgId)
                .map(new Function<BaseIMHttpEntity<IMSyncChatRecordEntity>, String>() {
                    @Override
                    public String apply(BaseIMHttpEntity<IMSyncChatRecordEntity> response) throws Exception {
                        IMSyncChatRecordEntity messageEntity = response.getData();
                        EMMessage message = SyncMessageConverter.getInstance().toEMMessage(messageEntity);
                        // The cast assumes the record for this msgId converts to a video message;
                        // another body type makes the cast throw and the error reaches
                        // handleError.
                        return ((EMVideoMessageBody) message.getBody()).getRemoteUrl();
                    }
                }).flatMap(new Function<String, ObservableSource<BaseIMHttpEntity<IMFileLinkEntity>>>() {
                    @Override
                    public ObservableSource<BaseIMHttpEntity<IMFileLinkEntity>> apply(String remoteUrl) throws Exception {
                        return AppApplication.getInstance()
                                .getAppComponent()
                                .getUserComponent()
                                .getImApi()
                                .getFileUrl(UserManager.getInstance().getToken(), remoteUrl);
                    }
                }).flatMap(new Function<BaseIMHttpEntity<IMFileLinkEntity>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(BaseIMHttpEntity<IMFileLinkEntity> response) throws Exception {
                        // An empty link is not cached, but it is still emitted and passed on to
                        // startDownload.
                        if (!TextUtils.isEmpty(response.getData().url)) {
                            StringCache.getInstance().put(url, response.getData().url);
                        }
                        return Observable.just(response.getData().url);
                    }
                });
    }

    /**
     * Builds a content URI through EaseCompat and grants read permission so the external player
     * can open a file in this app's storage; the MIME type is always video/mp4, then the activity
     * closes.
     */
    private void playVideo(String localUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(EaseCompat.getUriForFile(this, new File(localUrl)), "video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        finish();
    }

    /**
     * Asks getFileUrl for a download link to url, caches it under url and starts the download. On
     * failure the network state decides whether the extra no-network toast is shown, and the
     * activity always closes.
     */
    private void downloadVideo(final String url) {
        AppApplication.getInstance()
                .getAppComponent()
                .getUserComponent()
                .getImApi()
                .getFileUrl(UserManager.getInstance().getUser().token, url)
                .compose(RxLifecycleUtils.ioToMain())
                .compose(this.<BaseIMHttpEntity<IMFileLinkEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMFileLinkEntity>() {
                    @Override
                    public void onStart() {
                        showLoading(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onSuccess(IMFileLinkEntity entity) {
                        Logger.debug(tag, entity.url);
                        StringCache.getInstance().put(url, entity.url);
                        startDownload(entity.url, url);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtils.showToast(R.string.network_unavailable);
                        }
                        finish();
                    }
                });
    }

    /**
     * Downloads target into the message's local path plus ".temp", so a partial file never sits
     * under the real name; completed renames it. The task id comes from the link and the temp
     * path, so reopening the same message with the same link gives the same id. A new task with up
     * to 3 automatic retries is created only when getStatus returns 0 for that id; any other
     * status starts nothing new here, though a callback is still handed to getStatus.
     */
    private void startDownload(String target, String remoteUrl) {
        loadingLayout.setVisibility(View.VISIBLE);
        // Requires videoMessageBody to have a non-null local URL, since the download target is
        // derived from it.
        File file = new File(videoMessageBody.getLocalUrl());
        int taskId = DownloadUtils.generateId(target, file.getAbsolutePath() + ".temp", false);
        if (DownloadManager.getInstance().getStatus(taskId, new VideoDownloadCallback(file, remoteUrl)) == 0) {
            DownloadManager.getInstance().createTask(target)
                    .setAutoRetry(3)
                    .setPath(file.getAbsolutePath() + ".temp")
                    .setListener(new VideoDownloadCallback(file, remoteUrl))
                    .start();
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_show_video;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    /**
     * Reports download progress and outcome to this activity. It keeps the final file and the
     * StringCache key, and calls release on error, completion, pause and warn so no resolved link
     * outlives the attempt.
     */
    class VideoDownloadCallback extends DownloadListenerAdapter {

        private File targetFile;
        private String remoteUrl;

        VideoDownloadCallback(File targetFile, String remoteUrl) {
            this.targetFile = targetFile;
            this.remoteUrl = remoteUrl;
        }

        /**
         * Percent comes from max when the downloader knows it, for example progress 512 of max
         * 2048 gives 25. Otherwise it falls back to the message's video file length, and when
         * neither is positive the bar is left unchanged.
         */
        @Override
        public void progress(DownloadTask task, int progress, int max) {
            if (max > 0) {
                progressBar.setProgress((int) (progress * 100f / max));
            } else if (videoMessageBody.getVideoFileLength() > 0) {
                int currentValue = (int) ((progress * 100f) / videoMessageBody.getVideoFileLength());
                progressBar.setProgress(currentValue);
            }
        }

        @Override
        public void error(DownloadTask task, Throwable e) {
            // The partial temp file and the task record are both removed, so a later attempt
            // starts from scratch rather than resuming a failed file.
            FileUtils.deleteFile(task.getPath());
            DownloadManager.getInstance().deleteTaskData(task.getId(), task.getPath());
            // UI work is skipped when the activity is already destroyed, but release still runs so
            // the cache entry is cleared.
            if (!isDestroyed()) {
                if (NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.im_download_file_failure) + e.toString());
                } else {
                    ToastUtils.showToast(R.string.network_unavailable);
                }
                finish();
            }
            release();
        }

        @Override
        public void completed(DownloadTask task) {
            // Renaming the ".temp" file to the target file's name makes it the message's local
            // file, which initData checks on the next open.
            FileUtils.renameFile(task.getPath(), targetFile.getName());
            if (!isDestroyed()) {
                playVideo(targetFile.getAbsolutePath());
                finish();
            }
            release();
        }

        @Override
        public void paused(DownloadTask task, int progress, int max) {
            release();
        }

        @Override
        public void warn(DownloadTask task) {
            release();
        }

        void release() {
            StringCache.getInstance().remove(remoteUrl);
        }
    }

}
