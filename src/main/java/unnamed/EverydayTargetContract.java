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
}
