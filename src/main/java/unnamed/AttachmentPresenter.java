/*
 * Sends three server calls for a file screen, each run through the shared scheduler transformer
 * and bound to the activity's destroy event. Every call shows the loading string through showError
 * when it starts and calls showEmpty when it finishes. deleteFile sends the given path to
 * updateUserName and, on success, reports the path to the view and stores it as the user name in
 * UserManager. uploadFile posts the key and the file as multipart and stores the server's reply as
 * the picture URL. The presenter keeps no state of its own besides the injected ApiClientHolder.
 */
package unnamed;

import com.lansanex.oa.xt.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;

import javax.inject.Inject;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AttachmentPresenter extends BasePresenterImpl<FileUploadContract.View2>
        implements FileUploadContract.Presenter {

    /**
     * Supplies both the normal and the long-timeout API clients; it is set once by the injecting
     * constructor.
     */
    private ApiClientHolder dataManager;

    @Inject
    public AttachmentPresenter(ApiClientHolder dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void deleteFile(final String filePath) {
        // The server's reply string is ignored; only the path the caller passed is shown and
        // stored, and only after success.
        dataManager.getCrmApi().updateUserName(getKey(), filePath)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.showUploadSuccess(filePath);
                        UserManager.getInstance().setUserName(filePath);
                    }

                });
    }

    @Override
    public void downloadFile(final String filePath) {
        // The filePath string is sent to updateUserNickname. On success it is passed to showFileUrl and
        // stored with setNick.
        dataManager.getCrmApi().updateUserNickname(getKey(), filePath)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(this.view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.showFileUrl(filePath);
                        UserManager.getInstance().setNick(filePath);
                    }

                });
    }

    /**
     * 上传文件
     *
     * @param file 文件
     */
    @Override
    public void uploadFile(File file) {
        // The key goes as a plain-text part, while the file body is typed multipart/form-data.
        RequestBody userNameBody = RequestBody.create(MediaType.parse("text/plain"), getKey());
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named "file1" and carries the file's own name, so the server receives the
        // local file name.
        MultipartBody.Part fileMultipartBody = MultipartBody.Part.createFormData("file1", file.getName(), fileBody);

        // This call uses the long-timeout client, unlike the other two calls here, which use
        // getCrmApi.
        dataManager.getCrmLongTimeoutApi()
                .uploadFile(userNameBody, fileMultipartBody)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxLifecycleUtils.bindActivityLifecycle(view, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<String>() {

                    @Override
                    protected void onStart() {
                        view.showError(ResourceUtils.getString(R.string.main_loading));
                    }

                    @Override
                    protected void onFinish() {
                        view.showEmpty();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Here the reply itself, not the input, is saved as the picture URL and
                        // then handed to showFileError.
                        UserManager.getInstance().setPicUrl(result);
                        view.showFileError(result);
                    }

                });
    }

}
