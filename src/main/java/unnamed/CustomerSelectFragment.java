/*
 * Shows a letter-indexed list of customers in which tapping a row toggles its selection, for a
 * host activity that starts a group chat or adds group members. afterInit builds the adapter,
 * index bar and decorations over an empty list; the host then supplies rows with loadCustomers and
 * reads the picks with getSelectedCustomers. Selection is each entity's isSelect flag, changed by
 * the click handler, selectCustomer and deselectCustomers and drawn by the adapter. In those two
 * hosts a row can be selected only if the host's limit check allows it, and each toggle ends with
 * the host refreshing its count.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMCustomerEntity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupAddMemberActivity;
import com.lansanex.oa.xt.ui.activity.im.IMLaunchGroupChatActivity;
import com.lansanex.oa.xt.ui.view.StatusLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomerSelectFragment extends BaseFragment {

    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private IndexBar indexBar;
    private GroupIndexDecoration decoration;
    private TextView sideBarHint;
    private SelectCustomerAdapter customerAdapter;
    private List<IMCustomerEntity> customers;

    @Override
    protected void initContent() {
        super.initContent();
        statusLayout = (StatusLayout) findView(R.id.status_layout);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        indexBar = (IndexBar) findView(R.id.index_bar);
        sideBarHint = (TextView) findView(R.id.tv_side_bar_hint);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        initList();
    }

    private void initList() {
        // The adapter and decoration start on this empty list; showCustomers later hands the
        // loaded list to all of them.
        customers = new ArrayList<>();
        customerAdapter = new SelectCustomerAdapter(customers, true);
        customerAdapter.setOnItemClickListener(new SelectCustomerAdapter.OnSelectCustomerClickListener() {
            @Override
            public void onSelectCustomerClick(int position) {
                IMCustomerEntity customerEntity = customerAdapter.getCustomer(position);
                // Selecting asks the matching host whether its limit allows another member;
                // unselecting is always allowed, as is any tap under another host type.
                if (activity instanceof IMLaunchGroupChatActivity
                        && !customerEntity.isSelect
                        && !((IMLaunchGroupChatActivity) activity).checkInviteLimit()) {
                    return;
                }
                if (activity instanceof IMGroupAddMemberActivity
                        && !customerEntity.isSelect
                        && !((IMGroupAddMemberActivity) activity).isWithinMemberLimit()) {
                    return;
                }
                customerEntity.isSelect = !customerEntity.isSelect;
                // The host recount comes after the flag flips, so it sees this tap.
                customerAdapter.notifyDataSetChanged();
                if (activity instanceof IMLaunchGroupChatActivity) {
                    ((IMLaunchGroupChatActivity) activity).updateSelectionCount();
                }
                if (activity instanceof IMGroupAddMemberActivity) {
                    ((IMGroupAddMemberActivity) activity).updateSelectionCount();
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(customerAdapter);
        // The decoration draws group labels from the list it holds, so showCustomers must pass it
        // each new list.
        recyclerView.addItemDecoration(decoration = new GroupIndexDecoration(activity, customers));
        recyclerView.addItemDecoration(new EmptyDividerDecoration());
        // Pressing the index bar scrolls through the shared layout manager and shows the pressed
        // letter in sideBarHint; the data is declared unsorted.
        indexBar.setmPressedShowTextView(sideBarHint)
                .setNeedRealIndex(true)
                .setSourceDatasAlreadySorted(false)
                .setmLayoutManager(linearLayoutManager);
    }

    private void showCustomers(List<IMCustomerEntity> customers) {
        // Null or empty input becomes an immutable empty list; sharing one list object keeps the
        // index bar, adapter rows and decoration positions in step.
        this.customers = CollectionUtils.isEmpty(customers) ? Collections.<IMCustomerEntity>emptyList() : customers;
        indexBar.setmSourceDatas(this.customers).invalidate();
        customerAdapter.setCustomers(this.customers);
        decoration.setData(this.customers);
        indexBar.setVisibility(View.VISIBLE);
    }

    /**
     * Collects flagged rows in adapter order; empty before the adapter exists or when there are no
     * rows.
     */
    public List<IMCustomerEntity> getSelectedCustomers() {
        List<IMCustomerEntity> selectCustomers = new ArrayList<>();
        if (customerAdapter != null
                && !CollectionUtils.isEmpty(customerAdapter.getCustomers())) {
            for (IMCustomerEntity customerEntity : customerAdapter.getCustomers()) {
                if (customerEntity.isSelect) selectCustomers.add(customerEntity);
            }
            return selectCustomers;
        } else {
            return selectCustomers;
        }
    }

    public int getCustomerCount() {
        // Size of the list last stored by showCustomers, 0 for null or empty.
        return CollectionUtils.isEmpty(customers) ? 0 : customers.size();
    }

    /**
     * Needs afterInit to have run. Null or empty input shows the empty state and leaves the
     * current rows as they were; no row is pre-selected here.
     */
    public void loadCustomers(List<IMCustomerEntity> customers) {
        if (CollectionUtils.isEmpty(customers)) {
            showEmptyState();
        } else {
            statusLayout.showContent();
            showCustomers(customers);
        }
    }

    private void showEmptyState() {
        statusLayout.showEmpty();
        ((TextView) statusLayout.getEmptyView().findViewById(R.id.tv_empty_msg)).setText(R.string.main_status_empty);
    }

    public void showErrorState() {
        statusLayout.showServiceError();
        // Retry calls the host's reload method; under any other host it does nothing.
        statusLayout.getServiceErrorView().findViewById(R.id.status_btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof IMLaunchGroupChatActivity) {
                    ((IMLaunchGroupChatActivity) activity).refreshData();
                }
                if (activity instanceof IMGroupAddMemberActivity) {
                    ((IMGroupAddMemberActivity) activity).reloadContacts();
                }
            }
        });
    }

    public void selectCustomer(IMCustomerEntity customer) {
        if (customer != null
                && customerAdapter != null
                && !CollectionUtils.isEmpty(customerAdapter.getCustomers())) {
            for (IMCustomerEntity customerEntity : customerAdapter.getCustomers()) {
                // Rows match on memberId; only the first match is flagged, nothing is cleared, and
                // the list redraws even without a match.
                if (customer.memberId == customerEntity.memberId) {
                    customerEntity.isSelect = true;
                    break;
                }
            }
            customerAdapter.notifyDataSetChanged();
        }
    }

    public void deselectCustomers(List<IMCustomerEntity> customers) {
        if (!CollectionUtils.isEmpty(customers)
                && customerAdapter != null
                && !CollectionUtils.isEmpty(customerAdapter.getCustomers())) {
            for (IMCustomerEntity entity : customers) {
                // indexOf relies on the entity's equals; unmatched entries are skipped and flags
                // are only cleared.
                int position = customerAdapter.getCustomers().indexOf(entity);
                if (position < 0) continue;
                customerAdapter.getCustomers().get(position).isSelect = false;
            }
            customerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_select_customer;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
}
