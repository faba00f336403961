/*
 * Downloads and opens the file attached to one chat message, which arrives as a parcelable.
 * initData shows the file's name and size and only reattaches to a download already running for
 * it; a tap on the download button starts a new one. Remote URLs that are not plain links first
 * need a link resolved through the IM API, cached in StringCache under the original remote URL.
 * Plain links are checked for reachability and fall back to the cache or to a lookup by message
 * id. Downloads write to the local path plus ".temp"; the inner DownloadListener updates the
 * button, renames the file on completion, and clears the cached link and the downloading flag when
 * an attempt ends.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.model.EaseCompat;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.api.IMApi.BaseIMHttpEntity;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.entity.IMFileLinkEntity;
import com.lansanex.oa.xt.data.entity.IMSyncChatRecordEntity;
import com.lansanex.oa.xt.ui.view.TitleBarView;
import com.lansanex.oa.xt.utils.global.NetworkUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;

import unnamed.ApiException;
import unnamed.BaseImObserver;
import unnamed.CommonUtils;
import unnamed.DensityUtil2;
import unnamed.DownloadListenerAdapter;
import unnamed.DownloadManager;
import unnamed.DownloadTask;
import unnamed.DownloadUtils;
import unnamed.ErrorWrapper;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.ObserverAdapter;
import unnamed.PhoneNumberValidator;
import unnamed.RxLifecycleUtils;
import unnamed.ResourceUtils;
import unnamed.SyncMessageConverter;
import unnamed.StringCache;
import unnamed.ToastUtils;
import unnamed.UserManager;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class IMChatFileDownloadActivity extends BaseSimpleActivity {

    /**
     * Intent extra key under which callers put the EMMessage to download, as IMChatFileActivity
     * does.
     */
    public final static String messageEntityKey = "key_message_entity";

    private TextView fileNameView;
    private TextView fileSizeView;
    private TextView downloadButton;
    private TextView failureView;

    private EMMessage message;
    private EMNormalFileMessageBody fileBody;
    /**
     * True while a link lookup or download is in progress. It blocks a second start from
     * onClickDownload and is cleared by DownloadListener or by a failed link fetch.
     */
    private boolean downloading;

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat_file_download;
    }

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this).setTitle(ResourceUtils.getString(R.string.im_chat_file_download_title)).showBackIcon(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        fileSizeView = (TextView) findViewById(R.id.tv_file_size);
        downloadButton = (TextView) findViewById(R.id.btn_download);
        failureView = (TextView) findViewById(R.id.tv_file_download_failure);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        message = (EMMessage) getIntent().getParcelableExtra(messageEntityKey);

        // Only EMNormalFileMessageBody is handled; any other body shows a toast and closes the
        // screen before fileBody is set.
        if (!(message.getBody() instanceof EMNormalFileMessageBody)) {
            ToastUtils.showToast(R.string.im_file_unsupported_download);
            finish();
        } else {
            fileBody = (EMNormalFileMessageBody) message.getBody();

            fileNameView.setText(fileBody.getFileName());
            fileSizeView.setText(DensityUtil2.formatFileSize(fileBody.getFileSize()));
            // The failure label starts hidden, and only DownloadListener.error shows it.
            failureView.setVisibility(View.INVISIBLE);
            // This only listens to an existing task and never creates one, so a fresh download
            // waits for the button.
            startDownload();
        }
    }

    public void onClickDownload(View view) {
        if (downloading) return;

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.network_unavailable);
            return;
        }

        downloading = true;
        String remoteUrl = fileBody.getRemoteUrl();

        // A non-empty remote URL that PhoneNumberValidator.isUrl rejects is treated as a server
        // file reference that needs a resolved link. Everything else, including an empty URL, goes
        // through downloadFile.
        if (!TextUtils.isEmpty(remoteUrl) && !PhoneNumberValidator.isUrl(remoteUrl)) {
            String fileIncompleteUrl = StringCache.getInstance().get(remoteUrl);
            if (TextUtils.isEmpty(fileIncompleteUrl)) {
                fetchLinkAndDownload(message, remoteUrl);
            } else {
                // Start download
                startFileDownload(message, fileIncompleteUrl, remoteUrl);
            }
        } else {
            downloadFile(remoteUrl, message.getMsgId());
        }
    }

    private void downloadFile(final String url, final String msgId) {
        // Checks whether the URL is reachable and, if it is not, substitutes a cached or freshly
        // resolved link. The composed bindUntilEvent(DESTROY) ends the chain when the activity is
        // destroyed.
        Observable.just(url)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return CommonUtils.isUrlReachable(s, true);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Boolean reachable) throws Exception {
                        // A reachable URL is downloaded as it is and also serves as its own cache
                        // key in startFileDownload.
                        if (reachable) {
                            // reachable
                            return Observable.just(url);
                        } else {
                            // unreachable
                            String fileIncompleteUrl = StringCache.getInstance().get(url);
                            if (TextUtils.isEmpty(fileIncompleteUrl)) {
                                return resolveFileLink(url, msgId);
                            } else {
                                return Observable.just(fileIncompleteUrl);
                            }
                        }
                    }
                })
                .compose(RxLifecycleUtils.ioToMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ObserverAdapter<String>() {
                    @Override
                    public void onStart() {
                        // Shows the loading string through showError while the chain runs;
                        // onFinish removes it with showEmpty.
                        showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    public void onFinish() {
                        showEmpty();
                    }

                    @Override
                    protected void onSuccess(String urlComplete) {
                        startFileDownload(message, urlComplete, url);
                    }

                    @Override
                    public void handleError(ErrorWrapper error) {
                        // A failed lookup shows the error and closes the screen, which is why
                        // downloading is not reset here.
                        ToastUtils.showToast(error.getMessage());
                        finish();
                    }
                });
    }

    /**
     * Resolves a link in two API calls. It first fetches the chat record for msgId and converts it
     * back to an EMMessage to read its file body's remote URL, then asks getFileUrl for a link to
     * that URL. The result is cached under the caller's url, not the record's URL, so a later
     * lookup with the same key finds it.
     */
    private ObservableSource<String> resolveFileLink(final String url, String msgId) {
        return AppApplication.getInstance().getAppComponent()
                .getUserComponent().getImApi()
                .getChatRecordByMsgId(UserManager.getInstance().getToken(), msgId)
                .map(new Function<BaseIMHttpEntity<IMSyncChatRecordEntity>, String>() {
                    @Override
                    public String apply(BaseIMHttpEntity<IMSyncChatRecordEntity> entity) throws Exception {
                        IMSyncChatRecordEntity record = entity.getData();
                        return ((EMFileMessageBody) SyncMessageConverter.getInstance().toEMMessage(record).getBody()).getRemoteUrl();
                    }
                })
                .flatMap(new Function<String, ObservableSource<BaseIMHttpEntity<IMFileLinkEntity>>>() {
                    @Override
                    public ObservableSource<BaseIMHttpEntity<IMFileLinkEntity>> apply(String remoteUrl) throws Exception {
                        return AppApplication.getInstance().getAppComponent()
                                .getUserComponent().getImApi()
                                .getFileUrl(UserManager.getInstance().getToken(), remoteUrl);
                    }
                })
                .flatMap(new Function<BaseIMHttpEntity<IMFileLinkEntity>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(BaseIMHttpEntity<IMFileLinkEntity> entity) throws Exception {
                        // Only a non-empty link is cached; the value is emitted either way.
                        if (!TextUtils.isEmpty(entity.getData().url)) {
                            // cache link
                            StringCache.getInstance().put(url, entity.getData().url);
                        }

                        return Observable.just(entity.getData().url);
                    }
                });
    }

    /**
     * Asks the IM API for a downloadable link to a server file reference, caches it under
     * originUrl and then starts the download with it.
     */
    private void fetchLinkAndDownload(final EMMessage message, final String originUrl) {
        AppApplication.getInstance().getAppComponent()
                .getUserComponent()
                .getImApi()
                .getFileUrl(UserManager.getInstance().getUser().token, originUrl)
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
                        Logger.log(tag, entity.url);

                        // Cache download url
                        StringCache.getInstance().put(originUrl, entity.url);

                        // Start download
                        startFileDownload(message, entity.url, originUrl);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // The base observer handles the error first. An extra toast appears only
                        // when offline, and clearing downloading lets the button be tapped again.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showToast(R.string.network_unavailable);
                        }

                        downloading = false;
                    }
                });
    }

    /**
     * Makes the same link choice as onClickDownload but without any network call. A server
     * reference with no cached link, or an empty URL, returns without reattaching; for example, a
     * reference whose link resetDownloadState dropped leaves the button idle until it is tapped.
     */
    private void startDownload() {
        String remoteUrl = fileBody.getRemoteUrl();
        String downloadUrl;

        if (!TextUtils.isEmpty(remoteUrl) && !PhoneNumberValidator.isUrl(remoteUrl)) {
            // 私有服务器文件地址，不可随意访问，需要特定权限
            String downloadLink = StringCache.getInstance().get(remoteUrl);
            if (TextUtils.isEmpty(downloadLink)) {
                return;
            } else {
                downloadUrl = downloadLink;
            }
        } else {
            String downloadLink = StringCache.getInstance().get(remoteUrl);
            downloadUrl = TextUtils.isEmpty(downloadLink) ? remoteUrl : downloadLink;

            if (TextUtils.isEmpty(downloadUrl)) return;
        }

        File file = new File(fileBody.getLocalUrl());
        // The id is built from the same download URL and temp path that startFileDownload uses, so
        // a task started there is found here when the screen reopens with the link still cached.
        int id = DownloadUtils.generateId(downloadUrl, file.getAbsolutePath() + ".temp", false);

        // a non-zero result means a task for this file already exists and now reports to this screen
        if (DownloadManager.getInstance().getStatus(id, new DownloadListener(file, remoteUrl)) != 0) {
            downloading = true;
        }
    }

    private void startFileDownload(EMMessage message, String downloadUrl, String originUrl) {
        EMFileMessageBody fileMessageBody = (EMFileMessageBody) message.getBody();
        File file = new File(fileMessageBody.getLocalUrl());

        int id = DownloadUtils.generateId(downloadUrl, file.getAbsolutePath() + ".temp", false);

        // A new task is created only when the status is zero; any other status means getStatus has
        // already attached this listener to the existing task.
        if (DownloadManager.getInstance().getStatus(id, new DownloadListener(file, originUrl)) == 0) {
            // The download goes to a ".temp" sibling of the final path with three automatic
            // retries, and completed renames it to the local file's name.
            DownloadManager.getInstance().createTask(downloadUrl).setAutoRetry(3).setPath(file.getAbsolutePath() + ".temp").setListener(new DownloadListener(file, originUrl)).start();
        }
    }

    /**
     * Holds the final local file, used for renaming and opening, and the original remote URL,
     * which is the StringCache key dropped when an attempt ends.
     */
    class DownloadListener extends DownloadListenerAdapter {

        private File localFile;
        private String remoteUrl;

        DownloadListener(File localFile, String originUrl) {
            this.localFile = localFile;
            this.remoteUrl = originUrl;
        }

        @Override
        public void pending(DownloadTask task, int soFarBytes, int totalBytes) {
            downloadButton.setText(R.string.im_download_wait);
        }

        @Override
        public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
            // The percentage uses the task's total when it is known and otherwise the size from
            // the message. For example, 512 of 2048 bytes gives 512*100/2048 = 25, shown as "25%".
            // With neither total available, the text stays unchanged.
            if (totalBytes > 0) {
                downloadButton.setText(String.format(ResourceUtils.getString(R.string.im_file_download_format), (int) ((soFarBytes * 100f) / (float) totalBytes) + "%"));
            } else {
                if (fileBody == null || fileBody.getFileSize() <= 0) {
                    return;
                }

                int progress = (int) ((soFarBytes * 100f) / (float) fileBody.getFileSize());
                downloadButton.setText(String.format(ResourceUtils.getString(R.string.im_file_download_format), progress + "%"));
            }
        }

        @Override
        public void completed(DownloadTask task) {
            // rename
            FileUtils.renameFile(task.getPath(), localFile.getName());

            // Callbacks can arrive after the activity is destroyed; UI work is then skipped, but
            // the cached link and the flag are still reset.
            if (!isDestroyed()) {
                EaseCompat.openFile(localFile, IMChatFileDownloadActivity.this);
                finish();
            }
            resetDownloadState();
        }

        @Override
        public void error(DownloadTask task, Throwable e) {
            // delete temp file
            FileUtils.deleteFile(task.getPath());
            // Along with the partial file, the manager's stored data for this task id and path is
            // deleted.
            DownloadManager.getInstance().deleteTaskData(task.getId(), task.getPath());

            if (!isDestroyed()) {
                if (NetworkUtils.isConnected()) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.im_download_file_failure) + e.toString());
                } else {
                    ToastUtils.showToast(R.string.network_unavailable);
                }
                failureView.setVisibility(View.VISIBLE);
                downloadButton.setText(R.string.im_file_re_download);
            }
            resetDownloadState();
        }

        @Override
        public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
            // A pause or a warning also ends the attempt from this screen's point of view, so the
            // button becomes usable again.
            resetDownloadState();
        }

        @Override
        public void warn(DownloadTask task) {
            resetDownloadState();
        }

        void resetDownloadState() {
            // Dropping the cached link makes the next tap on a server reference fetch a new link
            // through fetchLinkAndDownload.
            StringCache.getInstance().remove(remoteUrl);
            downloading = false;
        }
    }
}
