/*
 * Shows the daily target page for one selected calendar day: a month calendar with coloured marks
 * on days that have targets, the day's dealer details, target progress and the list of customers
 * to visit. Picking a day stores it in mTargetDate and asks the presenter to load that day's
 * details. The presenter answers through the view contract methods (showTargetDetails, the
 * empty-state methods, onCustomersDeleted), which rebuild the screen from the returned entity.
 * Long-pressing a customer item enters an edit mode in which unvisited customers can be selected
 * and deleted. The edit-mode state, the selection flags stored on the customer entities, and the
 * item views tagged with those entities are kept in step by the refresh methods.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.ShadowCalendarLayout;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.CalendarTargetEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.EverydayTargetDetailsEntity;
import com.lansanex.oa.xt.data.event.TodayTargetEvent;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.ui.dialog.HintDialog;
import com.lansanex.oa.xt.ui.view.ShadowRelativeLayout;
import com.lansanex.oa.xt.ui.view.TitleBarView;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityComponentImpl;
import unnamed.AnimUtils;
import unnamed.AppEventBusProvider;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.DateParseUtils;
import unnamed.EverydayTarget;
import unnamed.EverydayTargetPresenter2;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;

/**
 * 每日目标页面
 */
public class EverydayTargetActivity extends BaseMvpActivity<EverydayTargetPresenter2>
        implements EverydayTarget.ContractView,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnViewChangeListener,
        ShadowCalendarLayout.ContentViewScroll{

    /**
     * Views looked up once in initContentView; any of them stays null until that method has run.
     */
    private ImageView mIvBackIcon;
    private TitleBarView mTitleBarView;
    private ShadowRelativeLayout mShadowRelativeLayout;
    private CalendarView mCalendarView;
    private TextView mTvCurDate;
    private View mEditStatusLayout;
    private View mContentView;

    //没有日期数据界面
    private View mCurEmptyLayout;
    private View mPassEmptyLayout;
    private View mFutureEmptyLayout;

    private ShadowCalendarLayout mCalendarLayout;

    private TextView mTvCustomerName;
    private TextView mTvCustomerPhone;
    private TextView m_CustomerLocation;
    private TextView mTvDealerPlanGetHere;
    private TextView mTvDealerPlanLeave;
    private TextView mTvDealerStartTime;
    private TextView mTvDealerArriveTime;
    private TextView mTvDealerLeaveTime;
    private TextView mTvDealerRoadTime;
    private TextView mTvDealerRetainDays;
    private View mTargetStatusLayout;
    private View mNotSetTargetLayout;
    private View btnAddVisitList;
    private LinearLayout mVisitListContentLayout;
    private View mNotAddVisitCustomerLayout;
    private ProgressBar mPbVisitShop;
    private TextView mTvVisitShopCount;
    private ProgressBar mPbDevShop;
    private TextView mTvDevShopCount;
    private ImageView mIvSelectAllIcon;
    private TextView mTvSelectAll;
    private View mBtnSetTarget;

    private View ltVisit;
    private View ltDev;
    private View mBtnSetVisitListAdd;

    /**
     * One inflated item view per customer, in the same order as the children added to
     * mVisitListContentLayout; each view's tag holds its DealerCustomerEntity, which is how later
     * code maps a view back to its customer.
     */
    private List<View> mItemViews = new ArrayList<>();     //拜访客户列表项视图
    /**
     * True while the visit list is in multi-select mode; only enterEditMode and exitEditMode
     * change it.
     */
    private boolean mIsEditMode;        //编辑状态
    /**
     * Cached result of refreshSelectAllState, read by onClickSelectAll to decide whether the next
     * tap selects or clears.
     */
    private boolean mIsAllSelected;
    /**
     * Last details delivered by showTargetDetails; null until the first load succeeds, and read by
     * the navigation, select and delete handlers.
     */
    private EverydayTargetDetailsEntity mEntity;
    /* 日历中表示当前选中天       */
    private String mTargetDate;


    @Override
    public int getLayoutId() {
        return R.layout.activity_everyday_target;
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application's app component and injects this
        // activity.
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initContentView() {
        super.initContentView();

        mIvBackIcon = findViewById(R.id.iv_back_icon);
        mShadowRelativeLayout = findViewById(R.id.relative_shadow);
        mCalendarView = findViewById(R.id.calendar_view);
        mTvCurDate = findViewById(R.id.tv_cur_date);
        mEditStatusLayout = findViewById(R.id.ll_edit_status_layout);
        mContentView = findViewById(R.id.view_everyday_target_content);
        mCurEmptyLayout = findViewById(R.id.layout_calendar_cur_empty);
        mPassEmptyLayout = findViewById(R.id.layout_calendar_pass_empty);
        mFutureEmptyLayout = findViewById(R.id.layout_calendar_future_empty);
        mCalendarLayout = findViewById(R.id.calendar_layout);
        mTvCustomerName = findViewById(R.id.tv_customer_name);
        mTvCustomerPhone = findViewById(R.id.tv_customer_phone);
        m_CustomerLocation = findViewById(R.id._customer_location);
        mTvDealerPlanGetHere = findViewById(R.id.tv_dealer_plan_get_here);
        mTvDealerPlanLeave = findViewById(R.id.tv_dealer_plan_leave);
        mTvDealerStartTime = findViewById(R.id.tv_dealer_start_time);
        mTvDealerArriveTime = findViewById(R.id.tv_dealer_arrive_time);
        mTvDealerLeaveTime = findViewById(R.id.tv_dealer_leave_time);
        mTvDealerRoadTime = findViewById(R.id.tv_dealer_road_time);
        mTvDealerRetainDays = findViewById(R.id.tv_dealer_retain_days);
        mTargetStatusLayout = findViewById(R.id.ll_target_status_layout);
        mNotSetTargetLayout = findViewById(R.id.ll_not_set_target_layout);
        btnAddVisitList = findViewById(R.id.btn_add_visit_list);
        mVisitListContentLayout = findViewById(R.id.ll_visit_list_content_layout);
        mNotAddVisitCustomerLayout = findViewById(R.id.ll_not_add_visit_customer_layout);
        mPbVisitShop = findViewById(R.id.pb_visit_shop);
        mTvVisitShopCount = findViewById(R.id.tv_visit_shop_count);
        mPbDevShop = findViewById(R.id.pb_dev_shop);
        mTvDevShopCount = findViewById(R.id.tv_dev_shop_count);
        mIvSelectAllIcon = findViewById(R.id.iv_select_all_icon);
        mTvSelectAll = findViewById(R.id.tv_select_all);
        mBtnSetTarget =findViewById(R.id.btn_set_target);
        mBtnSetVisitListAdd =findViewById(R.id.btn_set_visit_list_add);


        ltVisit=findViewById(R.id.lt_visit_honor);
        ltDev=findViewById(R.id.lt_dev_honor);
    }

    @Override
    public void initData() {
        super.initData();

        // Registers this activity for calendar view switches, month paging, day selection and
        // content scrolling, so the callbacks further down start to fire.
        mCalendarView.setOnViewChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarLayout.setOnContentViewScrollListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The header starts on the calendar's current year and month; onMonthChange keeps it
        // updated while paging.
        mTvCurDate.setText(String.format(getString(R.string.today_target_date_format), String.valueOf(mCalendarView.getCurYear()), String.valueOf(mCalendarView.getCurMonth())));
        // The first load is always for today, so the page opens on the current day's target.
        mTargetDate = CommonUtils.today();
        presenter.loadTargetDetails(mTargetDate);
    }

    /**
     * The page draws under the status bar with no system-window padding and a transparent status
     * bar colour.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    /**
     * Back in edit mode only leaves edit mode; the page closes only when no selection is in
     * progress.
     */
    public void onClickBack(View v) {
        if (!mIsEditMode) {
            finish();
        } else {
            exitEditMode();
        }
    }

    /**
     * 没有设置拜访客户
     */
    private void showEmptyVisitList() {
        // The add button and item container are hidden together so only the "no visit customers"
        // placeholder shows.
        btnAddVisitList.setVisibility(View.GONE);
        mVisitListContentLayout.setVisibility(View.GONE);
        mNotAddVisitCustomerLayout.setVisibility(View.VISIBLE);
    }

    private void showVisitList() {
        btnAddVisitList.setVisibility(View.VISIBLE);
        mVisitListContentLayout.setVisibility(View.VISIBLE);
        mNotAddVisitCustomerLayout.setVisibility(View.GONE);
    }

    private void showNotSetTarget() {
        mTargetStatusLayout.setVisibility(View.GONE);
        mNotSetTargetLayout.setVisibility(View.VISIBLE);
    }

    private void showTargetStatus() {
        mTargetStatusLayout.setVisibility(View.VISIBLE);
        mNotSetTargetLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyLayouts() {
        // Hides the main content as well as all three empty states, leaving a blank area until a
        // show method makes one of them visible.
        mContentView.setVisibility(View.GONE);
        mCurEmptyLayout.setVisibility(View.GONE);
        mPassEmptyLayout.setVisibility(View.GONE);
        mFutureEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * Wraps a day in the calendar library's Calendar with a scheme colour, used as a day mark.
     */
    private Calendar createCalendar(int year, int month, int day, int color) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        return calendar;
    }

    @Override
    public void showTargetDetails(EverydayTargetDetailsEntity entity, boolean isFutureDate) {
        // Stored so the select, delete and navigation handlers work on the same entity that is
        // shown.
        mEntity = entity;
        mContentView.setVisibility(View.VISIBLE);

        mTvCustomerName.setText(entity.memberName);
        mTvCustomerPhone.setText(CommonUtils.maskPhone(entity.mobileNo));
        m_CustomerLocation.setText(entity.getWholeAddress());
        // Planned times go through stripMidnight, while actual times and day counts go through
        // formatDateTime.
        mTvDealerPlanGetHere.setText(CommonUtils.stripMidnight(entity.planArrivalTime));
        mTvDealerPlanLeave.setText(CommonUtils.stripMidnight(entity.planLeaveTime));
        mTvDealerStartTime.setText(CommonUtils.formatDateTime(entity.departureTime));
        mTvDealerArriveTime.setText(CommonUtils.formatDateTime(entity.arrivalTime));
        mTvDealerLeaveTime.setText(CommonUtils.formatDateTime(entity.leaveTime));
        mTvDealerRoadTime.setText(CommonUtils.formatDateTime(entity.getWayDayNum()));
        // The retain-days text is the formatted resource string with realDayNum filled in, then
        // passed through formatDateTime.
        mTvDealerRetainDays.setText(CommonUtils.formatDateTime(String.format(ResourceUtils.getString(R.string.dealer_retain_days_format), entity.realDayNum+"")));

        showCalendarTargets(entity.calendarTarget);

        // Targets can be set only for today or past days; the button is disabled for future dates.
        mBtnSetTarget.setEnabled(!isFutureDate);

        // A missing curTarget or an id of 0 both count as "no target set" for this day.
        if (entity.curTarget == null || entity.curTarget.xtTargetDayId==0) {
            showNotSetTarget();
        } else {
            showTargetStatus();
            // The badges show only when the actual count is strictly above the target: 5 visits
            // against a target of 4 shows the visit badge, while 4 against 4 hides it.
            ltVisit.setVisibility(entity.curTarget.visitsAll>entity.curTarget.targetVisits?View.VISIBLE:View.GONE);
            ltDev.setVisibility(entity.curTarget.joins>entity.curTarget.targetJoins?View.VISIBLE:View.GONE);

            mPbVisitShop.setProgress(CommonUtils.percent(entity.curTarget.visitsAll, entity.curTarget.targetVisits));
            mTvVisitShopCount.setText(String.format(ResourceUtils.getString(R.string.everyday_summary_target_visit), entity.curTarget.visitsAll, entity.curTarget.targetVisits));
            mPbDevShop.setProgress(CommonUtils.percent(entity.curTarget.joins, entity.curTarget.targetJoins));
            mTvDevShopCount.setText(String.format(ResourceUtils.getString(R.string.everyday_summary_target_deal), entity.curTarget.joins, entity.curTarget.targetJoins));
            // Today's totals are broadcast on the event bus only when the loaded day's string
            // equals CommonUtils.today(); other days update this screen alone.
            if (mTargetDate.equals(CommonUtils.today())) {
                AppEventBusProvider.getBus().post(new TodayTargetEvent(entity.curTarget.visitsAll,entity.curTarget.joins,
                        entity.curTarget.targetVisits,entity.curTarget.targetJoins));
            }
        }

        // The container and mItemViews are both cleared before rebuilding, so they stay in step
        // and no stale item from the previous day remains.
        mVisitListContentLayout.removeAllViews();
        mItemViews.clear();
        mBtnSetVisitListAdd.setEnabled(!isFutureDate);
        if (CollectionUtils.isEmpty(entity.cusList)) {
            showEmptyVisitList();
        } else {
            showVisitList();
            // isAllCustomerValid is reached only when cusList is non-empty, so its loop always has
            // items to check.
            addCustomerItems(entity.cusList, isFutureDate,isAllCustomerValid(entity));
            // Set after showVisitList, which made the add button visible; future days hide it
            // again.
            btnAddVisitList.setVisibility(isFutureDate ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void showCalendarTargets(List<CalendarTargetEntity> targets) {
        // An empty or null list sets an empty map, which clears the marks left by a previously
        // loaded month.
        if (CollectionUtils.isEmpty(targets)) {
            mCalendarView.setSchemeDate(new HashMap<String, Calendar>());
        } else {
            Map<String, Calendar> map = new HashMap<>();
            for (CalendarTargetEntity target : targets) {
                // Each targetDay string is parsed into a java.util.Calendar to get its numeric
                // year, month and day.
                java.util.Calendar cal1 = java.util.Calendar.getInstance();
                cal1.setTime(DateParseUtils.parse(target.targetDay));
                Calendar cal2 = createCalendar(cal1.get(java.util.Calendar.YEAR),
                        cal1.get(java.util.Calendar.MONTH) + 1,
                        cal1.get(java.util.Calendar.DAY_OF_MONTH),
                        Color.parseColor(target.isComplete == 1 ? "#07B565" : "#FF0000"));
                // The map is keyed by the library Calendar's string form, so two targets on the
                // same day leave only the last one's colour.
                map.put(cal2.toString(), cal2);
            }

            mCalendarView.setSchemeDate(map);
        }
    }

    /**
     * 添加拜访客户条目
     *
     * @param dealerCustomers 客户列表
     * @param isFutureDate    为 true 时条目不可编辑
     * @param isFullValid     全部已拜访时条目不可编辑
     */
    private void addCustomerItems(List<DealerCustomerEntity> dealerCustomers, boolean isFutureDate,boolean isFullValid) {
        for (DealerCustomerEntity customer : dealerCustomers) {
            // Each item view is tagged with its customer and registered in mItemViews before its
            // contents are filled in.
            View itemView = ResourceUtils.inflateView(R.layout.item_everyday_target);
            itemView.setTag(customer);
            mVisitListContentLayout.addView(itemView);
            mItemViews.add(itemView);

            TextView tvName = itemView.findViewById(R.id.tv_visit_customer_name);
            FlowLayout flowLayout=itemView.findViewById(R.id.flowLayout);
            // Tags are cleared before being added, so the flow layout holds exactly this
            // customer's tags.
            flowLayout.removeAllViews();
            if(!CollectionUtils.isEmpty(customer.tagList)){
                for(DealerCustomerEntity.TagList tag:customer.tagList){
                    addTagView(flowLayout,tag.tagName);
                }
            }
            tvName.setText(customer.userName);

            View shopLayout = itemView.findViewById(R.id.ll_shop_layout);
            TextView tvShopName = itemView.findViewById(R.id.tv_shop_name);
            // The shop row is hidden when cropName is null or empty.
            if (TextUtils.isEmpty(customer.cropName)) {
                shopLayout.setVisibility(View.GONE);
            } else {
                tvShopName.setText(customer.cropName);
            }

            TextView tvPhone = itemView.findViewById(R.id.tv_customer_phone);
            TextView tvAddress = itemView.findViewById(R.id.tv_customer_location);
            TextView tvLastVisitTime = itemView.findViewById(R.id.tv_last_visit_time);
            TextView tvIsVisit = itemView.findViewById(R.id.tv_is_visit);
            // isValid equal to 1 means the customer has already been visited; that drives both the
            // badge style and its text.
            tvIsVisit.setBackgroundResource(customer.isValid == 1 ? R.drawable.btn_dealer_yet_visit_shape : R.drawable.btn_meeting_receipt_disable_bg_shape);
            tvIsVisit.setText(customer.isValid == 1 ? R.string.dealer_customer_list_yet_visit : R.string.dealer_customer_list_not_visit);
            TextView tvIsBusiness = itemView.findViewById(R.id.tv_is_business);
            tvIsBusiness.setText(ResourceUtils.getString(customer.isBusiness == 1 ? R.string.today_target_agent : R.string.today_target_not_agent));
            TextView tvLookShopPhoto=itemView.findViewById(R.id.tv_look_shop_photo);
            // The photo link shows only when facadeImageList has entries, so the click handler can
            // read index 0.
            tvLookShopPhoto.setVisibility(CollectionUtils.isEmpty(customer.facadeImageList)?View.GONE:View.VISIBLE);
            tvLookShopPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EverydayTargetActivity.this, PictureShowActivity.class);
                    // Only the first facade image URL is passed to the picture viewer.
                    intent.putExtra("key_url", customer.facadeImageList.get(0).imagesUrl);
                    intent.putExtra("key_default_load_image_res_id", R.drawable.ease_default_image);
                    startActivity(intent);
                }
            });

            tvPhone.setText(CommonUtils.maskPhone(customer.mobileNo));
            tvAddress.setText(customer.getWholeAddress());
            tvLastVisitTime.setText(CommonUtils.formatDateTime(customer.lastVisitTime));

            final ImageView checkIcon = itemView.findViewById(R.id.iv_check_icon);

            // Future days and lists where every customer is already visited get no click or
            // long-click handlers, so edit mode cannot start from these items.
            if (isFutureDate || isFullValid) continue;

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press on any item switches the whole list into edit mode.
                    enterEditMode();
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsEditMode) {
                        // Visited customers cannot be selected; a tap on them in edit mode changes
                        // nothing.
                        if (customer.isValid != 1) {
                            // The selection flag lives on the entity, so it survives icon
                            // refreshes; refreshSelectAllState then updates the select-all
                            // control.
                            customer.isVisitListSellected = !customer.isVisitListSellected;
                            checkIcon.setImageResource(customer.isVisitListSellected ? R.mipmap.ic_checked_square : R.mipmap.ic_unchecked_square);
                            refreshSelectAllState();
                        }
                    }
                }
            });
        }
    }

    public void addTagView(FlowLayout flowLayout,String tagName){
        // Inflated without a parent, then added to the given flow layout as one label per tag
        // name.
        View tagView =View.inflate(this,R.layout.label_customer,null);
        TextView mTextView=tagView.findViewById(R.id.textView);
        mTextView.setText(tagName);
        flowLayout.addView(tagView);
    }

    /**
     * True only when every customer has isValid equal to 1; an empty list also gives true, though
     * showTargetDetails calls this only for non-empty lists.
     */
    private boolean isAllCustomerValid(EverydayTargetDetailsEntity entity){
        for(DealerCustomerEntity c: entity.cusList){
            if(c.isValid!=1)
                return false;
        }
        return true;
    }

    @Override
    public void showCurEmpty() {
        // Each empty-state method only makes its layout visible, so hideEmptyLayouts has to run
        // first to keep just one state on screen.
        mCurEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPassEmpty() {
        mPassEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFutureEmpty() {
        mFutureEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Relies on mEntity set by showTargetDetails for the order id; launched with request code 103.
     */
    public void gotoSetTodayTargetPage(View v) {
        Intent intent = new Intent(this, SetTodayTargetActivity.class);
        intent.putExtra("key_xt_order_id", mEntity.xtOrderId);
        intent.putExtra("key_target_day", mTargetDate);
        startActivityForResult(intent, 103);
    }

    /**
     * 跳转 目标客户列表
     * @param v
     */
    public void gotoVisitListAddPage(View v) {
        // Passes the order id, dealer name and selected date to the visit list page; launched with
        // request code 102.
        Intent intent = new Intent(this, VisitListAddActivity.class);
        intent.putExtra("key_xt_order_id", mEntity.xtOrderId);
        intent.putExtra("key_dealer_name", mEntity.memberName);
        intent.putExtra("key_visit_date", mTargetDate);
        startActivityForResult(intent, 102);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only user taps reload; selections made by code, such as paging, report isClick as false
        // and are ignored.
        if (isClick) {
            // The date string is built without zero padding, so single-digit months and days
            // appear as one digit.
            mTargetDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            presenter.loadTargetDetails(mTargetDate);
            // Any pending selection is dropped when the day changes, because the list is about to
            // be replaced.
            exitEditMode();
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Keeps the header in step with the month shown after swiping or using the arrow buttons.
        mTvCurDate.setText(String.format(getString(R.string.today_target_date_format), year + "", month + ""));
    }

    public void onClickCalendarPre(View v) {
        mCalendarView.scrollToPre(true);
    }

    public void onClickCalendarNext(View v) {
        mCalendarView.scrollToNext(true);
    }

    private void enterEditMode() {
        // Returns early if edit mode is already on, so repeated long presses do not replay the
        // slide-in animation.
        if (mIsEditMode) return;
        mIsEditMode = true;
        // The back icon changes to an exit icon, in line with onClickBack leaving edit mode
        // instead of finishing.
        mIvBackIcon.setImageResource(R.mipmap.ic_exit_edit_stauts_white_icon);
        AnimUtils.slideIn(this, mEditStatusLayout, R.anim.view_bottom_up);
        setCheckIconsVisible(true);
        refreshSelectAllState();
    }

    private void exitEditMode() {
        // Returns early if edit mode is already off, which lets onCalendarSelect call this on
        // every day change.
        if (!mIsEditMode) return;
        mIsEditMode = false;
        mIvBackIcon.setImageResource(R.mipmap.ic_title_bar_white_back);
        AnimUtils.slideOut(this, mEditStatusLayout, R.anim.view_bottom_down);
        setCheckIconsVisible(false);
        // All selection flags are cleared on exit, so entering edit mode again starts with nothing
        // selected.
        if (mEntity != null && !CollectionUtils.isEmpty(mEntity.cusList)) {
            for (DealerCustomerEntity entity : mEntity.cusList) {
                entity.isVisitListSellected = false;
            }
        }
        refreshCheckIcons();
        refreshSelectAllState();
    }

    private void setCheckIconsVisible(boolean visible) {
        if (CollectionUtils.isEmpty(mItemViews)) return;
        for (View itemView : mItemViews) {
            View checkIcon = itemView.findViewById(R.id.iv_check_icon);
            DealerCustomerEntity entity = (DealerCustomerEntity) itemView.getTag();
            checkIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Visited customers never show a check box, even in edit mode, because they cannot be
            // selected.
            if (entity!= null && entity.isValid == 1) {
                checkIcon.setVisibility(View.GONE);
            }
        }
    }

    private void refreshCheckIcons() {
        if (CollectionUtils.isEmpty(mItemViews)) return;
        for (View itemView : mItemViews) {
            DealerCustomerEntity entity = (DealerCustomerEntity) itemView.getTag();
            if (entity == null) continue;
            ImageView imageView = itemView.findViewById(R.id.iv_check_icon);
            // Redraws each check box from its entity's selection flag, so icons follow changes
            // made in bulk.
            imageView.setImageResource(entity.isVisitListSellected ? R.mipmap.ic_checked_square : R.mipmap.ic_unchecked_square);
        }
    }

    private void refreshSelectAllState() {
        // "All selected" means every unvisited customer is selected; visited ones are skipped, so
        // a list of only visited customers stays true.
        mIsAllSelected = true;
        if (mEntity != null && !CollectionUtils.isEmpty(mEntity.cusList)) {
            for (DealerCustomerEntity entity : mEntity.cusList) {
                // Example: three customers with one visited and two unvisited and selected gives
                // true; unselect one of the two and it becomes false.
                if (!entity.isVisitListSellected &&entity.isValid!=1) {
                    mIsAllSelected = false;
                    break;
                }
            }
        } else {
            // A null or empty customer list counts as not all selected.
            mIsAllSelected = false;
        }
        mIvSelectAllIcon.setImageResource(mIsAllSelected ? R.mipmap.ic_cancle_all_icon : R.mipmap.ic_select_all_icon);
        mTvSelectAll.setText(mIsAllSelected ? R.string.main_cancel_select_all : R.string.main_select_all);
    }

    public void onClickSelectAll(View v) {
        if (!mIsEditMode) return;
        if (mEntity != null && !CollectionUtils.isEmpty(mEntity.cusList)) {
            for (DealerCustomerEntity entity : mEntity.cusList) {
                if(entity.isValid==1) continue;
                // Every unvisited customer gets the opposite of the current all-selected state, so
                // one tap selects all and the next clears all.
                entity.isVisitListSellected = !mIsAllSelected;
            }
        }
        refreshCheckIcons();
        refreshSelectAllState();
    }

    public void onClickDelete(View v) {
        if (!mIsEditMode) return;
        List<Long> selectIds = new ArrayList<>();
        if (mEntity != null && !CollectionUtils.isEmpty(mEntity.cusList)) {
            for (DealerCustomerEntity entity : mEntity.cusList) {
                // If any selected customer is already visited, a hint dialog is shown and the
                // whole delete is cancelled, even if other selections are valid.
                if (entity.isVisitListSellected) {
                    if(entity.isValid==1){
                        String hintMessage = getString(R.string.today_target_yet_visit_delete_hint);
                        HintDialog.builder(this).setMessage(hintMessage).show();
                        return;
                    }
                    selectIds.add(entity.customerId);
                }
            }
        }

        // With nothing selected, only a toast is shown and the presenter is not called.
        if (CollectionUtils.isEmpty(selectIds)) {
            ToastUtils.showToast(R.string.today_target_not_select_delete_visit_list_hint);
            return;
        }

        // The ids of the selected unvisited customers go to the presenter with the order id; the
        // list changes only when onCustomersDeleted is called back.
        presenter.deleteMessages(mEntity.xtOrderId, selectIds);
    }

    @Override
    public void onCustomersDeleted(List<Long> selectIds) {
        // Matching entities and views are collected first and removed afterwards, so neither list
        // is changed while it is being iterated.
        List<DealerCustomerEntity> deleteEntities = new ArrayList<>();
        if (mEntity != null && !CollectionUtils.isEmpty(mEntity.cusList)) {
            for (DealerCustomerEntity entity : mEntity.cusList) {
                if (selectIds.contains(entity.customerId)) {
                    deleteEntities.add(entity);
                }
            }
        }

        List<View> deleteViews = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mItemViews)) {
            for (View itemView : mItemViews) {
                DealerCustomerEntity entity = (DealerCustomerEntity) itemView.getTag();
                // Views are matched to deleted ids through the customer stored in each view's tag.
                if (selectIds.contains(entity.customerId)) {
                    deleteViews.add(itemView);
                }
            }
        }
        if (!CollectionUtils.isEmpty(deleteEntities)) {
            mEntity.cusList.removeAll(deleteEntities);
        }
        if (!CollectionUtils.isEmpty(deleteViews)) {
            mItemViews.removeAll(deleteViews);
            for (View deleteView : deleteViews) {
                mVisitListContentLayout.removeView(deleteView);
            }
        }
        // When the last item is removed, the page switches to the empty placeholder and leaves
        // edit mode, because nothing is left to select.
        if (CollectionUtils.isEmpty(mItemViews)) {
            showEmptyVisitList();
            exitEditMode();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The decision uses the result code, not the request code: a result code of 102 or 103
        // reloads mTargetDate, and any other result leaves the page as it is.
        if (resultCode == 102 || resultCode == 103) {
            presenter.loadTargetDetails(mTargetDate);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In edit mode the back key is consumed to leave edit mode; otherwise the default back
            // handling runs.
            if (mIsEditMode) {
                exitEditMode();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // The full month view has no shadow; the collapsed week view gets the full offset of 40
        // and 100 with strength 1.
        if (isMonthView) {
            mShadowRelativeLayout.setShadowOffset(0, 0, 0f);
        } else {
            mShadowRelativeLayout.setShadowOffset(40, 100, 1f);
        }
    }

    @Override
    public void onScrollContentView(float ratio) {
        // Only the size of the scroll ratio matters: a ratio of -0.5 gives offsets of 20 and 50
        // with strength 0.5, the same as +0.5.
        final float r = ratio < 0f ? (-ratio) : ratio;
        mShadowRelativeLayout.setShadowOffset((int) (40 * r), (int) (100 * r), r);
    }

}
