/*
 * Contract for file handling. The presenter uploads a File and deletes or downloads by string; the
 * view gets the upload result, a file URL or an error, each as a string.
 */
package unnamed;

import java.io.File;

public interface FileUploadContract {

  interface Presenter extends BasePresenter<View2> {

    /**
     * 上传图片
     */
    void uploadFile(File file);

    /**
     * 删除图片
     */
    void deleteFile(String file);

    void downloadFile(String file);

  }

  interface View2 extends BaseView {
    /**
     * 展示上传成功
     */
    void showUploadSuccess(String data);

    /**
     * 展示文件
     */
    void showFileUrl(String data);

    /**
     * 展示错误
     */
    void showFileError(String data);

  }
}
