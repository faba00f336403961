/*
 * Shows a scrollable, letter-indexed list of colleagues in which tapping a row toggles its
 * selection, for a host activity that starts a group chat or adds group members. initContent finds
 * the views and afterInit builds the adapter, index bar and decorations once; the host then
 * supplies rows with loadColleagues and reads the picks with getSelectedColleagues. Selection
 * lives in each entity's isSelect flag, which the click handler, selectColleague and
 * deselectColleagues all change and the adapter draws. In those two hosts a row can be selected
 * only if the host's limit check allows it, and each toggle ends with the host refreshing its
 * count.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.ui.activity.im.IMGroupAddMemberActivity;
import com.lansanex.oa.xt.ui.activity.im.IMLaunchGroupChatActivity;
import com.lansanex.oa.xt.ui.view.StatusLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColleagueSelectFragment extends BaseFragment {

    private StatusLayout statusLayout;
    private RecyclerView        recyclerView;
    private IndexBar            indexBar;
    private GroupIndexDecoration decoration;
    private TextView                sideBarHint;
    private ColleagueAdapter        colleagueAdapter;
    private List<IMColleagueEntity> colleagues;
    /**
     * Read by initList to put the adapter in select mode and by each loadColleagues call to
     * pre-select matching entries, so it must be set before afterInit to affect the adapter.
     */
    private boolean selectAll;

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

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
        // Starts as an empty list so the adapter and decoration exist before data arrives;
        // showColleagues later swaps in the loaded list everywhere.
        colleagues = new ArrayList<>();
        colleagueAdapter = new ColleagueAdapter(colleagues, true);
        colleagueAdapter.setSelectMode(selectAll);
        colleagueAdapter.setOnItemClickListener(new ColleagueAdapter.OnColleagueClickListener() {
            @Override
            public void onColleagueClick(int position) {
                IMColleagueEntity colleagueEntity = colleagueAdapter.getColleague(position);
                // Only a row that is not yet selected goes through the host's limit check, so
                // unselecting is never blocked; under any other host type both checks are skipped.
                if (activity instanceof IMLaunchGroupChatActivity
                        && !colleagueEntity.isSelect
                        && !((IMLaunchGroupChatActivity) activity).checkInviteLimit()) {
                    return;
                }
                if (activity instanceof IMGroupAddMemberActivity
                        && !colleagueEntity.isSelect
                        && !((IMGroupAddMemberActivity) activity).isWithinMemberLimit()) {
                    return;
                }
                colleagueEntity.isSelect = !colleagueEntity.isSelect;
                // The host recount comes after the flag flips, so it reflects this tap.
                colleagueAdapter.notifyDataSetChanged();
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
        recyclerView.setAdapter(colleagueAdapter);
        // The decoration keeps the list it draws group headers from, which is why showColleagues
        // must hand it each new list.
        recyclerView.addItemDecoration(decoration = new GroupIndexDecoration(activity, colleagues));
        recyclerView.addItemDecoration(new EmptyDividerDecoration());
        // Pressing the index bar scrolls through the shared layout manager and shows the pressed
        // letter in sideBarHint; the bar is told the data is not already sorted.
        indexBar.setmPressedShowTextView(sideBarHint)
                .setNeedRealIndex(true)
                .setSourceDatasAlreadySorted(false)
                .setmLayoutManager(linearLayoutManager);
    }

    private void showColleagues(List<IMColleagueEntity> colleagues) {
        // Null or empty input becomes an immutable empty list, so later size and iteration calls
        // need no null check. The same list object then goes to the index bar, adapter and
        // decoration, keeping their rows and positions aligned.
        this.colleagues = CollectionUtils.isEmpty(colleagues) ? Collections.<IMColleagueEntity>emptyList() : colleagues;
        indexBar.setmSourceDatas(this.colleagues).invalidate();
        colleagueAdapter.setColleagues(this.colleagues);
        decoration.setData(this.colleagues);
        indexBar.setVisibility(View.VISIBLE);
    }

    /**
     * Walks the adapter's current rows in order and collects those flagged isSelect; the result is
     * empty before initList has run or when there are no rows.
     */
    public List<IMColleagueEntity> getSelectedColleagues() {
        List<IMColleagueEntity> selectColleagues = new ArrayList<>();
        if (colleagueAdapter != null
                && !CollectionUtils.isEmpty(colleagueAdapter.getColleagues())) {
            for (IMColleagueEntity colleagueEntity : colleagueAdapter.getColleagues()) {
                if (colleagueEntity.isSelect) selectColleagues.add(colleagueEntity);
            }
            return selectColleagues;
        } else {
            return selectColleagues;
        }
    }

    public int getColleagueCount() {
        // Counts the list last stored by showColleagues; null or empty gives 0.
        return CollectionUtils.isEmpty(colleagues) ? 0 : colleagues.size();
    }

    /**
     * Needs afterInit to have run, since it uses statusLayout, the index bar and the adapter. Null
     * or empty input shows the empty state and leaves the current rows as they are.
     */
    public void loadColleagues(List<IMColleagueEntity> colleagues) {
        if (CollectionUtils.isEmpty(colleagues)) {
            showEmptyState();
        } else {
            statusLayout.showContent();
            if (selectAll) {
                // pre-select the current user
                for (IMColleagueEntity entity : colleagues) {
                    // An entry is flagged when its userId equals the logged-in user's crmUserId;
                    // every matching entry is flagged, not just the first.
                    if (entity.userId == UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {
                        entity.isSelect = true;
                    }
                }
            }
            showColleagues(colleagues);
        }
    }

    private void showEmptyState() {
        statusLayout.showEmpty();
        ((TextView) statusLayout.getEmptyView().findViewById(R.id.tv_empty_msg)).setText(R.string.main_status_empty);
    }

    public void showErrorState() {
        statusLayout.showServiceError();
        // The retry button asks the host to reload through that host type's own method; under any
        // other host it does nothing.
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

    /**
     * Flags only the first row whose userId matches and never clears a flag; the list redraws even
     * when nothing matched. Null input or no rows leaves everything unchanged.
     */
    public void selectColleague(IMColleagueEntity colleague) {
        if (colleague != null
                && colleagueAdapter != null
                && !CollectionUtils.isEmpty(colleagueAdapter.getColleagues())) {
            for (IMColleagueEntity colleagueEntity : colleagueAdapter.getColleagues()) {
                if (colleague.userId == colleagueEntity.userId) {
                    colleagueEntity.isSelect = true;
                    break;
                }
            }
            colleagueAdapter.notifyDataSetChanged();
        }
    }

    public void deselectColleagues(List<IMColleagueEntity> colleagues) {
        if (!CollectionUtils.isEmpty(colleagues)
                && colleagueAdapter != null
                && !CollectionUtils.isEmpty(colleagueAdapter.getColleagues())) {
            for (IMColleagueEntity entity : colleagues) {
                // Rows are found with indexOf, which relies on the entity's equals; entries not in
                // the adapter's list are skipped, and flags are only cleared here, never set.
                int position = colleagueAdapter.getColleagues().indexOf(entity);
                if (position < 0) continue;
                colleagueAdapter.getColleagues().get(position).isSelect = false;
            }
            colleagueAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_select_colleague;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
}
