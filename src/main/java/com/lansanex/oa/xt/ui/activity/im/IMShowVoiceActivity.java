/*
 * Downloads the voice file attached to a chat message and closes once it is saved. initData takes
 * the message from DataCache and requires the network. downloadVoice then asks getFileUrl for a
 * link, caches it in StringCache under the remote URL and calls startDownload.
 * VoiceDownloadCallback drives the progress bar, renames the temp file into the message's local
 * path, shows a completion toast and clears the cache entry on each terminal event.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.api.IMApi.BaseIMHttpEntity;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.entity.IMFileLinkEntity;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;

import unnamed.ApiException;
import unnamed.BaseImObserver;
import unnamed.DataCache;
import unnamed.DownloadListenerAdapter;
import unnamed.DownloadManager;
import unnamed.DownloadTask;
import unnamed.DownloadUtils;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.ResourceUtils;
import unnamed.RxLifecycleUtils;
import unnamed.StringCache;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 * Fetches a voice message's audio into its local path with a progress bar; unlike the video screen
 * it plays nothing and never checks for an existing local file first.
 */
public class IMShowVoiceActivity extends BaseSimpleActivity {

    private ProgressBar progressBar;
    private View loadingLayout;

    @Override
    public void initContentView() {
        super.initContentView();
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        loadingLayout = findViewById(R.id.loading_layout);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EMMessage message = (EMMessage) DataCache.getInstance().take("key_message");
        // Any message that is missing or not a voice message closes the screen with an
        // unsupported-type toast.
        if (message != null && message.getBody() instanceof EMVoiceMessageBody) {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.network_unavailable);
                finish();
                return;
            }
            EMVoiceMessageBody voiceMessageBody = (EMVoiceMessageBody) message.getBody();
            String remoteUrl = voiceMessageBody.getRemoteUrl();
            downloadVoice(message, remoteUrl);
        } else {
            ToastUtils.showLongToast(R.string.im_unsupported_message_type);
            finish();
        }
    }

    /**
     * The resolved link is stored in StringCache before the download begins; the callback removes
     * it when the download ends, pauses or warns. A failed request closes the activity, and the
     * no-network toast is added only when the network is down.
     */
    private void downloadVoice(final EMMessage message, final String url) {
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
                        startDownload(message, entity.url, url);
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
     * Writes to the body's local URL plus ".temp" and needs that local URL to be non-null. The
     * task id is derived from the link and temp path, and a task with 3 automatic retries is
     * created only when getStatus returns 0 for it.
     */
    private void startDownload(EMMessage message, String target, String descUrl) {
        loadingLayout.setVisibility(View.VISIBLE);
        EMFileMessageBody fileMessageBody = (EMFileMessageBody) message.getBody();
        File file = new File(fileMessageBody.getLocalUrl());
        int taskId = DownloadUtils.generateId(target, file.getAbsolutePath() + ".temp", false);
        if (DownloadManager.getInstance().getStatus(taskId, new VoiceDownloadCallback(file, descUrl)) == 0) {
            DownloadManager.getInstance().createTask(target)
                    .setAutoRetry(3)
                    .setPath(file.getAbsolutePath() + ".temp")
                    .setListener(new VoiceDownloadCallback(file, descUrl))
                    .start();
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_show_voice;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    /**
     * Holds the final file and the StringCache key given as descUrl; release removes that key on
     * error, completion, pause and warn.
     */
    class VoiceDownloadCallback extends DownloadListenerAdapter {

        private File targetFile;
        private String remoteUrl;

        VoiceDownloadCallback(File targetFile, String descUrl) {
            this.targetFile = targetFile;
            this.remoteUrl = descUrl;
        }

        @Override
        public void progress(DownloadTask task, int progress, int max) {
            // Without a positive max the bar is not moved, because this callback has no fallback
            // length; for example, progress 300 of max 1200 shows 25.
            if (max > 0) {
                progressBar.setProgress((int) (progress * 100f / max));
            }
        }

        @Override
        public void error(DownloadTask task, Throwable e) {
            // Both the partial file and its task record are deleted so the next attempt does not
            // resume a failed download.
            FileUtils.deleteFile(task.getPath());
            DownloadManager.getInstance().deleteTaskData(task.getId(), task.getPath());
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
            // The downloaded file keeps the name the message expects; UI work is skipped if the
            // activity is already destroyed, but release always runs.
            FileUtils.renameFile(task.getPath(), targetFile.getName());
            if (!isDestroyed()) {
                ToastUtils.showToast(R.string.im_download_voice_finish);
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
