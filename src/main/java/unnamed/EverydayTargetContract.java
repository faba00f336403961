package unnamed;

import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;

/**
 * 每日目标
 */
public interface EverydayTargetContract {

  /**
   * Presenter for daily targets, where refresh and load are separate calls.
   */
  interface Presenter extends BasePresenter<View2> {


    /**
     * 刷新每日目标
     */
    void refreshEverydayTargets();

    /**
     * 获取每日目标
     */
    void loadEverydayTargets();
  }

  /**
   * The view shows a single Target rather than a list.
   */
  interface View2 extends BaseView {

    /**
     * 展示目标列表
     */
    void showTarget(EverydayTargetDetailsEntity.Target data);

  }

  /**
   * Presenter for one day's summary: its details for a date and the remark saved on it.
   */
  interface SummaryPresenter extends BaseContract.MvpPresenterOps<SummaryView> {

    /**
     * 获取某天的目标详情
     */
    void loadTargetDetails(String date);

    /**
     * 保存总结
     */
    void submitRemark(long typeId, String underlingId, boolean refresh);
  }

  /**
   * The summary screen switches between loading, empty, content and error pages and shows a
   * loading dialog while the remark is saved.
   */
  interface SummaryView extends BaseContract.MvpViewOps {

    void showTargetDetails(EverydayTargetDetailsEntity entity);

    void onSaveSuccess(String remark, boolean needShowPreview);

    void showLoadingView();

    void showEmptyView();

    void showContentView();

    void showNetworkErrorView();

    void showErrorView();

    void showLoadingDialog(String msg);

    void dismissLoadingDialog();
  }
}
