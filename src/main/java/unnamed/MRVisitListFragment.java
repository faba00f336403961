/*
 * Lists MR dealer customers as a paged, pull-to-refresh list built on BaseRecyclerFragment, with
 * DealerCustomerListPresenter behind it. The host sets xtOrderId, memberXmrId, serviceStatus and
 * pageType through setters, and the fragment exposes them through the view contract's getters.
 * Tapping a row opens the customer detail screen, and tapping a row's child view opens the visit
 * sign screen; each screen receives the item as JSON. An MRRefreshVisitListEvent posted on the
 * EventBus reloads the list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.MRDealerCustomerEntityPage;
import com.lansanex.oa.xt.data.event.MRRefreshVisitListEvent;
import com.lansanex.oa.xt.ui.activity.mr.MRCustomerDetailsActivity;
import com.lansanex.oa.xt.ui.activity.mr.MRVisitSignActivity;
import com.lansanex.oa.xt.ui.adapter.MRDealerCustomerAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MRVisitListFragment extends BaseRecyclerFragment<MRDealerCustomerEntityPage, MRDealerCustomerAdapter, DealerCustomerListPresenter>
        implements DealerCustomerListContract2.MRVisitListView {
    private long xtOrderId;
    private long memberXmrId;
    private int serviceStatus;
    private int pageType;
    private int pageStatus;

    public static final Integer ONE_VALUE_ALT = 1;
    public static final Integer NULL_VALUE = null;
    public static final Integer ZERO_VALUE = 0;
    public static final Integer ONE_VALUE = 1;
    public static final Integer TWO_VALUE = 2;

    public void setXtOrderId(long xtOrderId) {
        this.xtOrderId = xtOrderId;
    }

    public void setMemberXmrId(long memberXmrId) {
        this.memberXmrId = memberXmrId;
    }

    /**
     * The item at the tapped position is passed as a JSON string made by JsonUtils, along with
     * both ids.
     */
    @Override
    protected void onItemChildClick2(View view, int postion) {
        Intent intent = new Intent(getContext(), MRVisitSignActivity.class);
        intent.putExtra("customer_detail_entity", JsonUtils.toJson(adapter.getData().get(postion)));
        intent.putExtra("key_xt_order_id", xtOrderId);
        intent.putExtra("key_mr_memberXmr_id", memberXmrId);
        startActivity(intent);
    }

    /**
     * Only stores pageType for getPageType; nothing is opened here.
     */
    public void onItemClicked(int pageType) {
        this.pageType = pageType;
    }

    @Override
    protected void onItemClick2(int postion) {
        Intent intent = new Intent(getContext(), MRCustomerDetailsActivity.class);
        intent.putExtra("customer_detail_entity", JsonUtils.toJson(adapter.getData().get(postion)));
        intent.putExtra("key_xt_order_id", memberXmrId);
        intent.putExtra("key_service_status", serviceStatus);
        startActivity(intent);
    }

    /**
     * The adapter receives the new value only in bindData, so it applies from the next loaded
     * page.
     */
    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    @Override
    protected void bindData(MRDealerCustomerEntityPage list) {
        super.bindData(list);
        // The mode is applied after super.bindData, and only when an adapter exists.
        if (this.adapter != null) {
            ((MRDealerCustomerAdapter) this.adapter).setMode(this.serviceStatus);
        }
    }

    @Override
    protected void initComponent() {
        DaggerFragmentComponent.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .fragmentModule(createFragmentDelegate()).build().inject(this);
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
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    public int getPageType() {
        return this.pageType;
    }

    @Override
    public long getXtOrderId() {
        return this.xtOrderId;
    }

    @Override
    public long getMemberXmrId() {
        return this.memberXmrId;
    }

    /**
     * Runs on the main thread, so refreshData may touch views; every posted
     * MRRefreshVisitListEvent reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MRRefreshVisitListEvent event) {
        refreshData();
    }
}
