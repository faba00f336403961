/*
 * Paged list of area base records with pull-to-refresh and load-more, backed by
 * AreaBaseInfoPresenter through BaseRecyclerFragment. bindData receives each page and passes its
 * datas to the adapter. Tapping a row, or the child view with id btn, opens
 * AreaBaseInfoDetailActivity with that record's memberId and xtAreaInfoId. Dagger injection in
 * initComponent provides the presenter.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.AreaBaseInfoEntity;
import com.lansanex.oa.xt.data.entity.AreaBaseInfoEntityPage;
import com.lansanex.oa.xt.ui.activity.core.AreaBaseInfoDetailActivity;
import com.lansanex.oa.xt.ui.adapter.AreaBaseInfoListAdapter;

public class AreaBaseInfoListFragment extends BaseRecyclerFragment<AreaBaseInfoEntityPage, AreaBaseInfoListAdapter, AreaBaseInfoPresenter>
        implements ContractWrapper.WrapperView{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindData(AreaBaseInfoEntityPage pageData) {
        super.bindData(pageData);
        if (adapter != null) {
            adapter.setNewData(pageData.datas);
        }
    }

    @Override
    protected void onItemClick2(int position) {
        // Adapter items come back untyped, so each one is cast to AreaBaseInfoEntity before its
        // ids are read.
        AreaBaseInfoEntity data = (AreaBaseInfoEntity) adapter.getData().get(position);
        AreaBaseInfoDetailActivity.start(getActivity(),data.memberId,data.xtAreaInfoId);
    }

    @Override
    protected void onItemChildClick2(View view, int position) {
        AreaBaseInfoEntity data = (AreaBaseInfoEntity) adapter.getData().get(position);
        // Only the child view with id btn opens the detail screen. Clicks on any other child view
        // do nothing.
        if (view.getId() == R.id.btn){
            AreaBaseInfoDetailActivity.start(getActivity(),data.memberId,data.xtAreaInfoId);
        }
    }

    @Override
    protected boolean isGridLayout() {
        return false;
    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }


    @Override
    protected void initContent() {
        super.initContent();
    }

    @Override
    protected void initComponent() {
        DaggerFragmentComponent.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate())
                .build()
                .inject(this);
    }

}
