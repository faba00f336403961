package unnamed;

import com.lansanex.oa.xt.data.entity.AreaBaseInfoEntity;

import java.util.Map;

public interface AreaInfoContract {

    interface AreaInfoPresenter extends BasePresenter<AreaInfoView> {
        /**
         * areaId is boxed, so null compiles. The map keys of submitArea are not checked by the
         * compiler.
         */
        public void loadAreaDetail(Long areaId);
        public void submitArea(Map<String,Object> map);
    }


    interface AreaInfoView extends BaseView {
        public void showAreaInfo(AreaBaseInfoEntity areaBaseInfoEntity);
        public void onSubmitSuccess();
    }

}
