/*
 * The presenter runs a combined search for a string, plain or live, and the view receives one
 * combined result entity.
 */
package unnamed;

import com.lansanex.oa.xt.data.entity.IMCombineSearchEntity;

/**
 * 联系人、群组和聊天记录的综合搜索
 */
public interface CombineSearchContract {

    interface View extends BaseView {

        void showSearchResult(IMCombineSearchEntity data);
    }

    interface Presenter extends BasePresenter<View> {

        void searchCombined(String search);

        void searchCombinedLive(String search);
    }
}
