/*
 * Shows one dealer's customers either as a list or as a map, in two fragments that share one
 * container, with a filter bar above them. The filter bar (type, sort, visits, tags, meeting
 * attendance, and the separate screen activity) writes each choice into the public static
 * screenEntity and then calls refreshList, which asks only the visible fragment to reload. The ids
 * and counts passed to start are read back in initData and copied into both fragments' arguments.
 * The presenter answers loadTagList through showTagList and loadStatistic through showStatistic; a
 * statistic reload is only requested when a RefreshCustomerStatisticEvent arrives. ownScreenEntity
 * remembers which object in the static field belongs to this screen, so it can be put back in
 * onResume and released in onDestroy.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.CustomerScreenEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerStatisticEntity;
import com.lansanex.oa.xt.data.entity.SelectCustomerScreenEntity;
import com.lansanex.oa.xt.data.event.RefreshCustomerListEvent;
import com.lansanex.oa.xt.data.event.RefreshCustomerStatisticEvent;
import com.lansanex.oa.xt.ui.fragment.core.DealerCustomerMapFragment;
import com.lansanex.oa.xt.ui.view.CustomerTagScreenPopMuiltWindow;
import com.lansanex.oa.xt.ui.view.CustomerTagScreenPopWindow;
import com.lansanex.oa.xt.ui.view.CustomerTypeScreenPopWindow;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityComponentImpl;
import unnamed.BaseFragment;
import unnamed.CustomerStatisticPresenter;
import unnamed.DealerCustomerListFragment;
import unnamed.DealerCustomerStatisticContract;
import unnamed.PrivilegeChecker;
import unnamed.ListUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

/**
 * 经销商-客户列表
 */

public class DealerCustomerListActivity extends BaseMvpActivity<CustomerStatisticPresenter> implements DealerCustomerStatisticContract.DealerCustomerStatisticView {
    // 从哪个界面进来，1,外勤，2,会销
    public static final String visitUserTypeKey = "key_visit_user_type";
    public static final String serviceStatusKey = "key_service_status";
    //外勤申请表id
    public static final String xtOrderKey = "key_xt_order";
    //会销申请表id
    public static final String meetingApplyIdKey = "key_meeting_mt_apply_id";
    //经销商id
    public static final String dealerIdKey = "key_dealer_id";
    //顶部统计数据
    public static final String customerTotalKey = "key_customer_total";
    /**
     * Count extras for the other three customer types. start puts them in and initData reads them
     * back, defaulting to 0 when an extra is absent or null.
     */
    public static final String memberTotalKey = "key_member_total";
    public static final String followTotalKey = "key_follow_total";
    public static final String exitTotalKey = "key_exit_total";
    public static final String meetingSubjectKey = "key_meeting_subject";
    /**
     * Key under which the result Intent from the filter screen carries the updated filter object,
     * read in onActivityResult.
     */
    public static final String customerScreenEntityKey = "key_customer_screen_entity";

    /**
     * Values written to screenEntity.customerListTypeTag. Popup index 0 gives typeNotAgentTag (2)
     * and index 1 gives typeAgentTag (1). Index 2 gives typeThisVisitTag (3) in list mode but
     * typeExitTag (4) in map mode, and index 3 gives typeExitTag.
     */
    public static final Integer typeAgentTag = 1;
    public static final Integer typeNotAgentTag = 2;
    public static final Integer typeThisVisitTag = 3;
    public static final Integer typeExitTag = 4;

    /**
     * Sort values for customerListSortTag: popup index 0 maps to 1 and index 1 maps to 3.
     */
    public static final Integer sortCreateTimeTag = 1;
    public static final Integer sortVisitTimeTag = 3;
    /**
     * Visit filter values for customerListVisitsTag; popup index 0 maps to 0 and index 1 maps to
     * 1.
     */
    public static final Integer visitsNotVisitedTag = 0;
    public static final Integer visitsYetVisitedTag = 1;

    /**
     * Attendance values are the reverse of the popup order: index 0 ("attend") maps to 1, and
     * index 1 maps to 0.
     */
    public static final Integer attendTag = 1;
    public static final Integer noAttendTag = 0;


    @BindView(R.id.tv_customer_type)
    TextView mTvCustomerType;
    @BindView(R.id.img_square_customer_type)
    ImageView mImgSquareCustomerType;
    @BindView(R.id.tv_customer_sort)
    TextView mTvCustomerSort;
    @BindView(R.id.img_square_sort)
    ImageView mImgSquareSort;
    @BindView(R.id.tv_map_mode)
    TextView mTvMapMode;
    @BindView(R.id.img_map_mode)
    ImageView mImgMapMode;//地图模式
    @BindView(R.id.img_square_customer_visits)
    ImageView mImgSquareVisits;
    @BindView(R.id.view_customer_visits)
    View mViewCustomerVisits;
    @BindView(R.id.img_square_customer_tags)
    ImageView mImgSquareTags;
    @BindView(R.id.view_customer_tags)
    View mViewCustomerTags;
    @BindView(R.id.img_square_customer_mt_meeting)
    ImageView mImgSquareMtMeeting;
    @BindView(R.id.view_customer_mt_meeting)
    View mViewCustomerMtMeeting;

    //添加客户
    @BindView(R.id.btn_add_customer)
    TextView mBtnAddCustomer;
    //列表筛选栏背景
    @BindView(R.id.ll_customer_list_screen_bg)
    View mViewListScreenBg;

    @BindView(R.id.ll_screen_tag)
    View mViewScreenTag;//筛选字段
    @BindView(R.id.ll_mt_meeting_subject)
    View mViewMtMeetingSubject;//筛选字段的会销主题
    @BindView(R.id.tv_mt_meeting_subject)
    TextView mTvMtMeetingSubject;//会销主题名字

    /**
     * Tag choices built by showTagList. showTagList only appends to this list, and the isChecked
     * flags on these same Item objects persist between openings of the tag popup.
     */
    private List<CustomerScreenEntity.Item> tagItems = new ArrayList<>();
    /**
     * Holds a popup index, not a tag value. It starts at 0, so the screen opens on the not-agent
     * type.
     */
    private Integer selectedType = 0;   //客户类型下标  0:未代理  1:代理  2:本次拜访
    /**
     * null means nothing is chosen yet, and the popup is then opened with no selected index.
     */
    private Integer selectedSort = null;   //排序  0:创建时间  1:拜访时间
    private Integer selectedVisits = null;   //拜访情况  0:未拜访  1:已拜访
    private Integer selectedAttend = null;   //参加会销情况  0:参加  1:未参加

    /**
     * Public and static so one filter object can be handed to DealerCustomerScreenActivity.start
     * and replaced from onActivityResult. Each popup mutates it in place before refreshing.
     */
    public static SelectCustomerScreenEntity screenEntity = new SelectCustomerScreenEntity();
    // This screen's own filters, put back into screenEntity whenever it returns to the front.
    private SelectCustomerScreenEntity ownScreenEntity;
    /**
     * Starts false, matching initFragments, which shows the list fragment first.
     */
    private boolean isMapMode = false;

    /**
     * These ids are 0 when the launching Intent did not carry them.
     */
    private long xtOrderId;
    private long meetingApplyId;
    private long dealerId;
    private int serviceStatus;
    private int visitUserType;
    /**
     * Used for the counts shown in the type label and popup items. They start from the Intent and
     * are overwritten by showStatistic.
     */
    private int customerTotal;
    private int memberTotal;
    private int followTotal;
    private int exitTotal;

    private DealerCustomerListFragment listFragment;
    private DealerCustomerMapFragment mapFragment;


    /**
     * Ids and counts arrive boxed so callers can pass null. A null extra makes the getters in
     * initData fall back to their defaults (1 for visitUserType, 0 for the rest).
     */
    public static void start(Context context, int visitUserType, int serviceStatus, Long xtOrderId,
                             Long applyId, Long dealerId,
                             Integer customerTotal,
                             Integer memberTotal,
                             Integer followTotal,
                             Integer exitTotal,
                             CustomerScreenEntity.Item subject) {
        Intent intent = new Intent(context, DealerCustomerListActivity.class);
        intent.putExtra(visitUserTypeKey, visitUserType);
        intent.putExtra(serviceStatusKey, serviceStatus);
        intent.putExtra(xtOrderKey, xtOrderId);
        intent.putExtra(meetingApplyIdKey, applyId);
        intent.putExtra(dealerIdKey, dealerId);
        intent.putExtra(customerTotalKey, customerTotal);
        intent.putExtra(memberTotalKey, memberTotal);
        intent.putExtra(followTotalKey, followTotal);
        intent.putExtra(exitTotalKey, exitTotal);
        intent.putExtra(meetingSubjectKey, subject);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dealer_customer_list;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application component and injects this activity
        // before any data is loaded.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initContentView() {
        super.initContentView();
    }

    /**
     * Reads the launch extras first, because initFragments copies them into the fragment
     * arguments, then builds the filter object, the fragments and the first tag request.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Defaults to 1, the field-visit entry, when the extra is missing. The statistic handler
        // uses this value to pick xtOrderId instead of meetingApplyId.
        visitUserType = getIntent().getIntExtra(visitUserTypeKey, 1);
        xtOrderId = getIntent().getLongExtra(xtOrderKey, 0l);
        meetingApplyId = getIntent().getLongExtra(meetingApplyIdKey, 0l);
        dealerId = getIntent().getLongExtra(dealerIdKey, 0l);
        serviceStatus = getIntent().getIntExtra(serviceStatusKey, 0);
        customerTotal = getIntent().getIntExtra(customerTotalKey, 0);
        memberTotal = getIntent().getIntExtra(memberTotalKey, 0);
        followTotal = getIntent().getIntExtra(followTotalKey, 0);
        exitTotal = getIntent().getIntExtra(exitTotalKey, 0);
        // The add-customer button is shown only when the privilege check passes. Otherwise it is
        // GONE and takes no space.
        mBtnAddCustomer.setVisibility(PrivilegeChecker.getInstance().hasPriv50801() ? View.VISIBLE : View.GONE);

        // Runs before initFragments, so the static filter object has already been replaced with a
        // fresh one when the fragments are created.
        initScreenEntity();
        initFragments();
        // Tags are requested once here. The tag popup works from whatever showTagList has appended by
        // the time it opens.
        presenter.loadTagList();
        // The initial label uses the count passed to start. Index 0 is the not-agent type, so
        // customerTotal is the number shown.
        mTvCustomerType.setText(String.format(getString(R.string.dealer_customer_not_agent), customerTotal + ""));
    }

    /**
     * Replaces the static filter object with a new one and drops any sort, visit, tag and
     * attendance choices. Only the type, taken from selectedType, and the meeting subject from the
     * launch Intent are kept. Besides initData, each mode toggle calls this before isMapMode
     * flips. So leaving map mode with index 2 keeps typeExitTag (4) rather than typeThisVisitTag
     * (3).
     */
    private void initScreenEntity() {
        screenEntity = new SelectCustomerScreenEntity();
        ownScreenEntity = screenEntity;
        switch (selectedType) {
            case 0:
                screenEntity.customerListTypeTag = typeNotAgentTag;
                break;
            case 1:
                screenEntity.customerListTypeTag = typeAgentTag;
                break;
            case 2:
                if (!isMapMode)
                    screenEntity.customerListTypeTag = typeThisVisitTag;
                else
                    screenEntity.customerListTypeTag = typeExitTag;

                break;
            case 3:
                screenEntity.customerListTypeTag = typeExitTag;
                break;
        }

        // The subject is taken from the launch Intent on every rebuild. After a mode toggle, any
        // subject picked in the filter screen is replaced by this one, or by none when the Intent
        // has none.
        CustomerScreenEntity.Item subject = (CustomerScreenEntity.Item) getIntent().getSerializableExtra(meetingSubjectKey);
        if (subject != null) {
            screenEntity.curSelectedMeetingSubjectList.add(subject);
            mTvMtMeetingSubject.setText(subject.name);
        }
        mViewMtMeetingSubject.setVisibility(subject != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Both fragments get the same five arguments, so either one can query the same dealer, order
     * and application.
     */
    private void initFragments() {
        listFragment = new DealerCustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DealerCustomerListActivity.visitUserTypeKey, visitUserType);
        bundle.putLong(DealerCustomerListActivity.dealerIdKey, dealerId);
        bundle.putLong(DealerCustomerListActivity.xtOrderKey, xtOrderId);
        bundle.putLong(DealerCustomerListActivity.meetingApplyIdKey, meetingApplyId);
        bundle.putInt(DealerCustomerListActivity.serviceStatusKey, serviceStatus);
        listFragment.setArguments(bundle);

        mapFragment = new DealerCustomerMapFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(DealerCustomerListActivity.visitUserTypeKey, visitUserType);
        bundle1.putLong(DealerCustomerListActivity.dealerIdKey, dealerId);
        bundle1.putLong(DealerCustomerListActivity.xtOrderKey, xtOrderId);
        bundle1.putLong(DealerCustomerListActivity.meetingApplyIdKey, meetingApplyId);
        bundle1.putInt(DealerCustomerListActivity.serviceStatusKey, serviceStatus);
        mapFragment.setArguments(bundle1);

        // Both fragments are added once. Later mode toggles only show or hide them, so each keeps
        // its own state while hidden.
        loadMultipleRootFragment(R.id.fl_customer_list_container, 0, new BaseFragment[]{listFragment, mapFragment});
        showHideFragment((ISupportFragment) listFragment);
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickSearch(View view) {
        // Passes the same ids this screen was started with, so the search covers the same dealer
        // and order or application.
        DealerCustomerSearchActivity.openSearchActivity(this, visitUserType, serviceStatus, xtOrderId, meetingApplyId, dealerId);
    }

    public void onClickAddCustomer(View view) {
        Intent intent = new Intent(this, VisitListAddByPhoneActivity.class);
        intent.putExtra(dealerIdKey, dealerId);
        intent.putExtra(serviceStatusKey, serviceStatus);
        // The order id is put under a literal key rather than xtOrderKey.
        intent.putExtra("key_xt_order_id", xtOrderId);
        intent.putExtra(meetingApplyIdKey, meetingApplyId);
        // The origin extra is 2 for the meeting-sales entry (visitUserType 2) and null otherwise.
        intent.putExtra("key_what_page_from", visitUserType == 2 ? 2 : null);
        startActivity(intent);
    }

    /**
     * 选择客户类型
     */
    public void onClickSelectType(View view) {
        // Labels are rebuilt from the current counts on each opening. The "this visit" entry is
        // left out in map mode, so the popup then offers only indices 0 and 1.
        final List<String> items = new ArrayList<>();
        items.add(String.format(getString(R.string.dealer_customer_not_agent), customerTotal + ""));
        items.add(String.format(getString(R.string.dealer_customer_agent), memberTotal + ""));
        if (!isMapMode) {
            items.add(String.format(getString(R.string.dealer_customer_this_visit), followTotal + ""));
        }

        // The arrow stays rotated while the popup is open and is reset in the dismiss listener.
        mImgSquareCustomerType.setRotation(180);//向上旋转180度
        CustomerTypeScreenPopWindow.builder(this)
                .setSelectedIndex(selectedType)
                .setItems(items).setOnSelectListener(new CustomerTypeScreenPopWindow.OnSelectListener() {
            @Override
            public void onSelect(Integer index) {
                selectedType = index;
                // The label copies the exact popup string, so it shows the count as it was when
                // the popup opened, e.g. "…(12)" if customerTotal was 12 then.
                mTvCustomerType.setText(items.get(index));
                switch (index) {
                    case 0:
                        screenEntity.customerListTypeTag = typeNotAgentTag;
                        break;
                    case 1:
                        screenEntity.customerListTypeTag = typeAgentTag;
                        break;
                    case 2:
                        if (!isMapMode)
                            screenEntity.customerListTypeTag = typeThisVisitTag;
                        else
                            screenEntity.customerListTypeTag = typeExitTag;

                        break;
                    case 3:
                        screenEntity.customerListTypeTag = typeExitTag;
                        break;
                }

                // The map-mode switch turns grey for index 2, matching the guard in
                // onClickCustomerMapMode that refuses to toggle while the "this visit" type is
                // active.
                mTvMapMode.setTextColor(index == 2 ? ResourceUtils.getColor(R.color.app_text_color_3) : ResourceUtils.getColor(R.color.color_7C8899));
                mImgMapMode.setColorFilter(index == 2 ? ResourceUtils.getColor(R.color.app_text_color_3) : ResourceUtils.getColor(R.color.color_7C8899));

                refreshList();
            }
        }).show(view).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImgSquareCustomerType.setRotation(0);
            }
        });
    }

    /**
     * 客户排序
     */
    public void onClickCustomerSort(View view) {
        // Sorting is offered only in list mode; the sort label is also greyed when map mode is
        // entered.
        if (isMapMode) {
            return;
        }
        final List<String> items = new ArrayList<>();
        items.add(getString(R.string.dealer_customer_sort_creat_time));
        items.add(getString(R.string.dealer_customer_sort_visit_time));
        mImgSquareSort.setRotation(180);//向上旋转180度
        CustomerTypeScreenPopWindow.builder(this)
                .setSelectedIndex(selectedSort)
                .setItems(items).setOnSelectListener(new CustomerTypeScreenPopWindow.OnSelectListener() {
            @Override
            public void onSelect(Integer index) {
                selectedSort = index;
                switch (index) {
                    case 0:
                        // The sort choice lives only in screenEntity, so a mode toggle, which
                        // rebuilds that object, drops it.
                        screenEntity.customerListSortTag = sortCreateTimeTag;
                        break;
                    case 1:
                        screenEntity.customerListSortTag = sortVisitTimeTag;
                        break;
                }

                refreshList();
            }
        }).show(view).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImgSquareSort.setRotation(0);
            }
        });
    }

    //选择客户字段
    public void onClickCustomerScreen(View view) {
        // Hands over the live static filter object. The edited copy comes back through
        // onActivityResult.
        DealerCustomerScreenActivity.start(this, dealerId, screenEntity);
    }

    /**
     * 切换列表和地图模式
     */
    public void onClickCustomerMapMode(View view) {

        // Toggling is refused while the type is "this visit" (3), which only list mode produces.
        // The user must first pick another type.
        if (screenEntity.customerListTypeTag != null && screenEntity.customerListTypeTag.equals(typeThisVisitTag)) {
            return;
        }
        // The filter object is rebuilt before isMapMode flips, so the type mapping in
        // initScreenEntity still sees the mode being left.
        initScreenEntity();

        // Every branch below tests the mode being left. Leaving map mode shows the tag filter row,
        // uses the rounded background, makes sort active again, and labels the switch with the map
        // option it now offers.
        mViewScreenTag.setVisibility(isMapMode ? View.VISIBLE : View.GONE);
        if (isMapMode)
            mViewListScreenBg.setBackground(getResources().getDrawable(R.drawable.customer_list_item_white_bg_shape));
        else
            mViewListScreenBg.setBackgroundColor(getResources().getColor(R.color.white));

        mTvCustomerSort.setTextColor(isMapMode ? ResourceUtils.getColor(R.color.color_7C8899) : ResourceUtils.getColor(R.color.app_text_color_3));
        mImgSquareSort.setColorFilter(isMapMode ? ResourceUtils.getColor(R.color.color_7C8899) : ResourceUtils.getColor(R.color.app_text_color_3));

        mTvMapMode.setText(getString(isMapMode ? R.string.dealer_customer_map_mode : R.string.dealer_customer_list_mode));
        mImgMapMode.setImageResource(isMapMode ? R.mipmap.ic_location_icon : R.mipmap.ic_customer_list_mode);

        // Shows the fragment for the new mode. isMapMode flips only after this, so refreshList
        // then reloads the fragment that just became visible.
        showHideFragment(isMapMode ? (ISupportFragment) listFragment : (ISupportFragment) mapFragment);
        isMapMode = !isMapMode;
        refreshList();
    }

    /**
     * 客户拜访情况
     */
    public void onClickCustomerVisits(View view) {
        // The highlight under the visits filter and the plain white bar background last only while
        // the popup is open. The dismiss listener restores both.
        mViewCustomerVisits.setVisibility(View.VISIBLE);
        mViewListScreenBg.setBackgroundColor(getResources().getColor(R.color.white));
        mImgSquareVisits.setRotation(180);//向上旋转180度
        final List<String> items = new ArrayList<>();
        items.add(getString(R.string.dealer_customer_list_not_visit));
        items.add(getString(R.string.dealer_customer_list_yet_visit));
        // The selected index is derived from the filter object when it holds a visit value. When
        // the value is null, the index from the last choice is passed on unchanged.
        if (screenEntity.customerListVisitsTag != null) {
            if (screenEntity.customerListVisitsTag.equals(visitsNotVisitedTag)) {
                selectedVisits = 0;
            } else if (screenEntity.customerListVisitsTag.equals(visitsYetVisitedTag)) {
                selectedVisits = 1;
            }
        }
        CustomerTagScreenPopWindow.builder(this)
                .setSelectedIndex(selectedVisits)
                .setItems(items).setOnSelectListener(new CustomerTagScreenPopWindow.OnSelectListener() {
            @Override
            public void onSelect(Integer index) {
                if (selectedVisits == index) return;
                selectedVisits = index;
                // A null index from the popup clears the visit filter, so the list is no longer
                // filtered by visits.
                if (selectedVisits == null) {
                    screenEntity.customerListVisitsTag = null;
                } else if (selectedVisits == 0) {
                    screenEntity.customerListVisitsTag = visitsNotVisitedTag;
                } else if (selectedVisits == 1) {
                    screenEntity.customerListVisitsTag = visitsYetVisitedTag;
                }
                refreshList();
            }
        }).show(view).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewCustomerVisits.setVisibility(View.INVISIBLE);
                mViewListScreenBg.setBackground(getResources().getDrawable(R.drawable.customer_list_item_white_bg_shape));
                mImgSquareVisits.setRotation(0);
            }
        });
    }

    /**
     * 客户标签
     */
    public void onClickCustomerTags(View v) {
        mViewCustomerTags.setVisibility(View.VISIBLE);
        mViewListScreenBg.setBackgroundColor(getResources().getColor(R.color.white));
        mImgSquareTags.setRotation(180);//向上旋转180度
        // Until showTagList has appended anything, the tag list is empty and the toast below is
        // shown instead of a popup.
        if (tagItems == null) {
            presenter.loadTagList();
            return;
        }
        if (ListUtils.isEmpty(tagItems)) {
            ToastUtils.show(getString(R.string.dealer_customer_tags_tip));
            return;
        }
        // Marks every tag whose id matches one already in the filter, e.g. a filter holding id 7
        // checks the item with id 7. Items are never unchecked here, so checks made earlier in the
        // popup stay.
        if (!ListUtils.isEmpty(screenEntity.tadItemList)) {
            for (CustomerScreenEntity.Item item : tagItems) {
                for (CustomerScreenEntity.Item i : screenEntity.tadItemList) {
                    if (i.id == item.id) {
                        item.isChecked = true;
                    }
                }
            }
        }
        CustomerTagScreenPopMuiltWindow.builder(this)
                .setItems(tagItems)
                .setOnConfirmListener(new CustomerTagScreenPopMuiltWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The filter list is rebuilt from the checked flags, so it ends up holding
                        // the same Item objects as tagItems. An empty selection clears the tag
                        // filter.
                        screenEntity.tadItemList.clear();
                        for (CustomerScreenEntity.Item item : tagItems) {
                            if (item.isChecked) {
                                screenEntity.tadItemList.add(item);
                            }
                        }
                        refreshList();
                    }
                }).show(v).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewCustomerTags.setVisibility(View.INVISIBLE);
                mViewListScreenBg.setBackground(getResources().getDrawable(R.drawable.customer_list_item_white_bg_shape));
                mImgSquareTags.setRotation(0);
            }
        });
    }

    /**
     * 是否参加本次会销
     */
    public void onClickCustomerMtMeeting(View v) {
        // Same highlight-and-restore pattern as the visits filter.
        mViewCustomerMtMeeting.setVisibility(View.VISIBLE);
        mViewListScreenBg.setBackgroundColor(getResources().getColor(R.color.white));
        mImgSquareMtMeeting.setRotation(180);//向上旋转180度
        //会销
        final List<String> items = new ArrayList<>();
        items.add(getString(R.string.dealer_customer_attend));
        items.add(getString(R.string.dealer_customer_no_attend));
        // Reverses the value mapping: attendTag (1) selects index 0 and noAttendTag (0) selects
        // index 1.
        if (screenEntity.attendMtMeeting != null) {
            if (screenEntity.attendMtMeeting.equals(attendTag)) {
                selectedAttend = 0;
            } else if (screenEntity.attendMtMeeting.equals(noAttendTag)) {
                selectedAttend = 1;
            }
        }
        CustomerTagScreenPopWindow.builder(this)
                .setSelectedIndex(selectedAttend)
                .setItems(items).setOnSelectListener(new CustomerTagScreenPopWindow.OnSelectListener() {
            @Override
            public void onSelect(Integer index) {
                if (selectedAttend == index) return;
                selectedAttend = index;
                // A null index clears the attendance filter. Index 0 stores attendTag (1) and
                // index 1 stores noAttendTag (0).
                if (selectedAttend == null) {
                    screenEntity.attendMtMeeting = null;
                } else if (selectedAttend == 0) {
                    screenEntity.attendMtMeeting = attendTag;
                } else if (selectedAttend == 1) {
                    screenEntity.attendMtMeeting = noAttendTag;
                }
                refreshList();
            }
        }).show(v).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewCustomerMtMeeting.setVisibility(View.INVISIBLE);
                mViewListScreenBg.setBackground(getResources().getDrawable(R.drawable.customer_list_item_white_bg_shape));
                mImgSquareMtMeeting.setRotation(0);
            }
        });
    }

    @Override
    public void showTagList(List<DealerCustomerEntity.TagList> tagLists) {
        if (!ListUtils.isEmpty(tagLists)) {
            CustomerScreenEntity tagEntity = new CustomerScreenEntity();
            tagEntity.isMuitSelect = true;

            for (DealerCustomerEntity.TagList tagList : tagLists) {
                CustomerScreenEntity.Item itemEntity = new CustomerScreenEntity.Item();
                itemEntity.name = tagList.tagName;
                itemEntity.id = tagList.xtUserTagInfoId;
                if (!ListUtils.isEmpty(screenEntity.tadItemList)) {
                    for (CustomerScreenEntity.Item item : screenEntity.tadItemList) {
                        if (item.id == itemEntity.id) {
                            itemEntity.isChecked = true;
                        }
                    }
                }
                tagItems.add(itemEntity);
            }
        }
    }

    @Override
    public void showStatistic(DealerCustomerStatisticEntity statisticEntity) {
        if (statisticEntity != null) {
            customerTotal = statisticEntity.customerTotal;
            memberTotal = statisticEntity.memberTotal;
            followTotal = statisticEntity.followedTotal;
            exitTotal = statisticEntity.exitTotal;

            switch (selectedType) {
                case 0:
                    mTvCustomerType.setText(String.format(getString(R.string.dealer_customer_not_agent), customerTotal + ""));
                    break;
                case 1:
                    mTvCustomerType.setText(String.format(getString(R.string.dealer_customer_agent), memberTotal + ""));
                    break;
                case 2:
                    mTvCustomerType.setText(String.format(getString(R.string.dealer_customer_this_visit), followTotal + ""));
                    break;
                // Index 3 uses exitTotal with its own label string.
                case 3:
                    mTvCustomerType.setText(String.format(getString(R.string.dealer_customer_exit), exitTotal + ""));
                    break;
            }
        }
    }

    /**
     * Only the visible fragment is refreshed. In map mode the reload goes through the map
     * fragment's own search rather than a list refresh.
     */
    public void refreshList() {
        if (!isMapMode && listFragment != null)
            listFragment.refreshList();

        if (isMapMode && mapFragment != null)
            mapFragment.searchThisPlace();
    }

    /**
     * Runs on the main thread because it touches the fragments directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCustomerListEvent event) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCustomerStatisticEvent event) {
        // The record id depends on the entry point. visitUserType 1 sends xtOrderId; any other
        // value, e.g. 2, sends meetingApplyId.
        presenter.loadStatistic(dealerId, visitUserType == 1 ? xtOrderId : meetingApplyId, visitUserType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter result is accepted only when both the request and result codes are 10001 and
        // data is present.
        if (requestCode == 10001 && resultCode == 10001) {
            if (data != null) {
                // The returned object replaces the static one and becomes this screen's own, so
                // onResume and onDestroy act on it.
                screenEntity = (SelectCustomerScreenEntity) data.getSerializableExtra(customerScreenEntityKey);
                ownScreenEntity = screenEntity;
                if (!ListUtils.isEmpty(screenEntity.curSelectedMeetingSubjectList)) {
                    mTvMtMeetingSubject.setText(screenEntity.curSelectedMeetingSubjectList.get(0).name);
                }
                // The subject row shows the first selected subject's name, and is hidden when the
                // returned list is empty.
                mViewMtMeetingSubject.setVisibility(ListUtils.isEmpty(screenEntity.curSelectedMeetingSubjectList) ? View.GONE : View.VISIBLE);
                refreshList();
            }
        }
        // Result code 1002 triggers a refresh whatever the request code was.
        if (resultCode == 1002)
            refreshList();
    }

    @Override
    public void onResume() {
        // onActivityResult runs before onResume, so a filter object returned from the screen
        // activity is already in ownScreenEntity when it is restored here.
        super.onResume();
        if (ownScreenEntity != null) {
            screenEntity = ownScreenEntity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static reference is released here only while it holds this screen's filters, so
        // another list screen keeps its own.
        if (screenEntity == ownScreenEntity) {
            screenEntity = null;
        }
    }
}
