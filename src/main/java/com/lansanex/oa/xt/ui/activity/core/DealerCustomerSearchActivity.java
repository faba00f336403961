/*
 * Searches a dealer's customers by keyword and keeps the typed keywords as a comma-joined history
 * string in CacheManager. Each edit to the search box reschedules refreshRunnable on the handler,
 * so performSearch runs once, a second after typing stops. performSearch starts the inherited
 * refresh layout and saves the keyword, and the presenter reads the query through
 * getSearchKeyword, getVisitUserType and getCurrentId. An empty box hides the results and rebuilds
 * the history labels, and tapping a label puts its text back in the box. Row clicks open detail,
 * map, photo or visit screens, and returning from child screens or a RefreshCustomerListEvent runs
 * the search again.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntity;
import com.lansanex.oa.xt.data.entity.DealerCustomerEntityPage;
import com.lansanex.oa.xt.data.entity.TodayTargetDataEntity;
import com.lansanex.oa.xt.data.event.RefreshCustomerListEvent;
import com.lansanex.oa.xt.ui.activity.global.PictureShowActivity;
import com.lansanex.oa.xt.ui.activity.global.RecyclerViewActivity;
import com.lansanex.oa.xt.ui.adapter.DealerCustomerAdapter;
import com.lansanex.oa.xt.ui.dialog.ComfirmDialog;
import com.lansanex.oa.xt.ui.dialog.SetTodayTargetDialog;
import com.lansanex.oa.xt.ui.view.TitleBarView;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityComponentImpl;
import unnamed.CacheManager;
import unnamed.CustomerSearchPresenter;
import unnamed.KeyboardUtils;
import unnamed.ResourceUtils;
import unnamed.SimpleTextWatcher;
import unnamed.TargetDetailContract;
import unnamed.ToastUtils;

/**
 * @Description: 选择客户搜索界面
 **/
public class DealerCustomerSearchActivity extends RecyclerViewActivity<DealerCustomerEntityPage, DealerCustomerAdapter,
        CustomerSearchPresenter>
        implements TargetDetailContract.TargetDetailView {
    /**
     * Cache key for the history, stored as one string such as "a,b,c" with the oldest keyword
     * first and the newest last.
     */
    private static final String SEARCH_HISTORY_KEY = "key_customer_search_history";
    private static final String XT_ORDER_KEY = "key_xt_order";
    private static final String MEETING_APPLY_ID_KEY = "key_meeting_mt_apply_id";
    private static final String DEALER_ID_KEY = "key_dealer_id";
    private static final String SERVICE_STATUS_KEY = "key_service_status";
    private static final String VISIT_USER_TYPE_KEY = "key_visit_user_type";
    /**
     * A visit user type of 1 selects xtOrderId as the current id, and any other value selects
     * meetingApplyId.
     */
    private static final int DEFAULT_VISIT_USER_TYPE = 1;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.ll_search_history)
    View mViewSearchHistory;
    @BindView(R.id.img_history_clear)
    ImageView mBtnHistoryClear;
    @BindView(R.id.tv_empty_history)
    TextView mViewEmptyHistory;
    @BindView(R.id.flowLayout_search_history)
    FlowLayout mSearchHistoryLayout;
    private int visitUserType;
    private long xtOrderId;
    private long meetingApplyId;
    private long dealerId;
    private int serviceStatus;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity; message 1001 runs performSearch there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (1001 == msg.what) {
                performSearch();
            }
        }
    };
    /**
     * Only sends message 1001, so a delayed post of this runnable ends in performSearch on the
     * handler's thread.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1001);
        }
    };

    /**
     * The boxed Long ids go into the intent as Serializable values; a null id is stored as null
     * and is read back as 0 by getLongExtra in initData.
     */
    public static void openSearchActivity(Context context, int visitUserType, int serviceStatus, Long
            xtOrderVisitXtOrderId,
                                          Long meetingVisitMtApplyId, Long dealerId) {
        Intent i = new Intent(context, DealerCustomerSearchActivity.class);
        i.putExtra(VISIT_USER_TYPE_KEY, visitUserType);
        i.putExtra(SERVICE_STATUS_KEY, serviceStatus);
        i.putExtra(XT_ORDER_KEY, xtOrderVisitXtOrderId);
        i.putExtra(MEETING_APPLY_ID_KEY, meetingVisitMtApplyId);
        i.putExtra(DEALER_ID_KEY, dealerId);
        context.startActivity(i);
    }

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this).setTitle(ResourceUtils.getString(R.string
                .dealer_customer_search_title)).showBackIcon(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing extras fall back to user type 1, zero for all three ids and service status 0.
        visitUserType = getIntent().getIntExtra(VISIT_USER_TYPE_KEY, DEFAULT_VISIT_USER_TYPE);
        xtOrderId = getIntent().getLongExtra(XT_ORDER_KEY, 0L);
        meetingApplyId = getIntent().getLongExtra(MEETING_APPLY_ID_KEY, 0L);
        dealerId = getIntent().getLongExtra(DEALER_ID_KEY, 0L);
        serviceStatus = getIntent().getIntExtra(SERVICE_STATUS_KEY, 0);
        // Fills the history panel at start, while the search box is still empty.
        loadSearchHistory();
    }

    @Override
    public void initData() {
        super.initData();

        // 设置按下搜索的操作
        mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, and a blank or all-space
                // query shows a tip instead; returning false leaves the rest of the action to the
                // editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
                        ToastUtils.showToast(getString(R.string.dealer_customer_search_empty_tip));
                        return false;
                    }

                    performSearch();
                }
                return false;
            }
        });

        mEtSearchContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Blank text shows the history and hides the results, and any text does the
                // reverse.
                mViewSearchHistory.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.VISIBLE : View.GONE);
                if (TextUtils.isEmpty(s.toString().trim())) {
                    // Clears the result rows and reloads the labels, so a keyword saved by the
                    // last search shows up.
                    recyclerView.removeAllViews();
                    recyclerView.setVisibility(View.GONE);
                    loadSearchHistory();
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    // Debounce: each change cancels the pending runnable and posts it again, so
                    // typing "abc" quickly gives one search, a second after the "c".
                    handler.removeCallbacks(refreshRunnable);
                    handler.postDelayed(refreshRunnable, 1000);
                }
            }
        });
    }

    @Override
    public Integer getVisitUserType() {
        return visitUserType;
    }

    @Override
    public long getCurrentId() {
        // Example: with user type 1 this returns xtOrderId; with type 2 it returns meetingApplyId.
        return visitUserType == DEFAULT_VISIT_USER_TYPE ? xtOrderId : meetingApplyId;
    }

    @Override
    public String getSearchKeyword() {
        // Trimmed, so " abc " is searched for and saved as "abc".
        return mEtSearchContent.getText().toString().trim();
    }

    /**
     * The position indexes page.datas, the data of the page bound last.
     */
    @Override
    public void onItemClicked(int position) {
        // 进入客户详情界面
        DealerCustomerDetailsActivity.start(this, visitUserType
                , serviceStatus
                , xtOrderId
                , meetingApplyId
                , dealerId
                , page.datas.get(position).customerId
                , page.datas.get(position).memberId);
    }

    @Override
    public void onItemChildClicked(View view, int position) {
        // Every child click works on the entity at this position in page.datas.
        DealerCustomerEntity dealer = page.datas.get(position);

        switch (view.getId()) {
            case R.id.btn_visit:// 发起拜访
                presenter.checkVisitTarget(visitUserType, meetingApplyId, dealer);
                break;
            case R.id.tv_look_location:// 查看地址
                DealerCustomerListNearByActivity.start(this, visitUserType
                        , serviceStatus
                        , xtOrderId
                        , meetingApplyId
                        , dealerId
                        , dealer.customerId
                        , dealer.memberId
                        , dealer);
                break;
            case R.id.ll_show_shop_detail:// 展开收起详情
                // The flag is stored on the entity itself and only this row is redrawn, so the
                // expanded state lasts until the page data is replaced.
                dealer.isShowShopDtl = !dealer.isShowShopDtl;
                adapter.notifyItemChanged(position);
                break;
            case R.id.tv_look_shop_photo:// 查看照片
                Intent i = new Intent(this, PictureShowActivity.class);
                // Expects facadeImageList to hold at least one image; only the first URL is passed
                // on.
                i.putExtra("key_url", dealer.facadeImageList.get(0).imagesUrl);
                i.putExtra("key_default_load_image_res_id", R.drawable.ease_default_image);
                startActivity(i);
                break;
        }

    }

    @Override
    public void handleCustomerAction(DealerCustomerEntity dealer) {
        // For isBusiness 1, a nonzero offlineServiceId opens the existing service's detail;
        // otherwise the system sign screen opens with service type two.
        if (dealer.isBusiness == 1) {
            if (dealer.offlineServiceId != 0L) {
                OfflineServiceDetailActivity.start(this, dealer.offlineServiceId);
            } else {
                DealerVisitSignSystemActivity.start(this, serviceStatus, visitUserType, dealer.customerId, dealer
                                .memberId
                        , dealerId, visitUserType == DEFAULT_VISIT_USER_TYPE ? xtOrderId : meetingApplyId
                        , DealerVisitSignSystemActivity.SERVICE_TYPE_TWO,
                        null);
            }
        } else {
            // 判断当前客户是否可拜访
            if (!dealer.checkWholeData()) {
                // Incomplete customer data opens the edit screen with request code 106, and
                // onActivityResult runs the search again when that screen returns.
                ToastUtils.showToast(getString(R.string.dealer_customer_perfect_info_tip));
                Intent i = new Intent(this, DealerEditAddCustomerActivity.class);
                i.putExtra("key_dealer_customer_entity", dealer);
                i.putExtra("key_is_edit_status", true);
                i.putExtra("key_xt_order_id", xtOrderId);
                i.putExtra("key_meeting_mt_apply_id", meetingApplyId);
                i.putExtra("key_dealer_id", dealerId);
                i.putExtra("key_user_type", visitUserType);
                i.putExtra("key_service_status", serviceStatus);
                startActivityForResult(i, 106);
                return;
            }

            // 跳转拜访确认界面
            DealerVisitSignActivity.startWithMember(this, serviceStatus, visitUserType, dealerId, dealer.customerId,
                    dealer.memberId
                    , visitUserType == DEFAULT_VISIT_USER_TYPE ? xtOrderId : meetingApplyId);
        }
    }

    @Override
    public void showTodayTargetDialog(List<TodayTargetDataEntity> todayTargets, final DealerCustomerEntity dealer) {
        // Lists the given targets; the submit callback keeps a reference to the dealer that the
        // targets were loaded for.
        SetTodayTargetDialog.createBuilder(this)
                .showTargets(todayTargets)
                .setOnTargetSubmitListener(new SetTodayTargetDialog.OnTargetSubmitListener() {
                    @Override
                    public void onClickSubmit(Long targetId) {
                        // A null targetId means nothing was chosen and only shows a hint;
                        // otherwise the presenter submits the target together with both ids.
                        if (null == targetId) {
                            ToastUtils.showToast(R.string.dealer_customer_not_select_hint);
                        } else {
                            presenter.submitTodayTarget(visitUserType, targetId, xtOrderId, meetingApplyId, dealer);
                        }
                    }
                })
                .show();
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickClearHistory(View view) {
        // Confirming removes the whole history entry, and the reload then shows the empty-history
        // text and hides the clear button.
        ComfirmDialog.builder(this).setMessage(getString(R.string.dealer_customer_clear_history_tip))
                .setListener(new ComfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        CacheManager.getInstance().remove(SEARCH_HISTORY_KEY);
                        loadSearchHistory();
                    }
                }).build();
    }

    public void performSearch() {
        // Without a refresh layout nothing happens and no keyword is saved; a blank keyword starts
        // the refresh but is never saved.
        if (refreshLayout != null) {
            refreshLayout.startRefresh();

            if (!TextUtils.isEmpty(getSearchKeyword())) {
                saveSearchHistory(getSearchKeyword());
            }
        }
    }

    /**
     * Rebuilds all labels on each call and walks the list from back to front, so "a,b,c" shows c,
     * b, a with the newest first.
     */
    private void loadSearchHistory() {
        mSearchHistoryLayout.removeAllViews();

        // 获取文字历史
        String searchHistory = CacheManager.getInstance().getString(SEARCH_HISTORY_KEY);
        if (TextUtils.isEmpty(searchHistory)) {
            mViewEmptyHistory.setVisibility(View.VISIBLE);
            mSearchHistoryLayout.setVisibility(View.GONE);
            mBtnHistoryClear.setVisibility(View.GONE);
        } else {
            mViewEmptyHistory.setVisibility(View.GONE);
            mSearchHistoryLayout.setVisibility(View.VISIBLE);
            mBtnHistoryClear.setVisibility(View.VISIBLE);
            String[] itemList = searchHistory.split(",");
            for (int i = itemList.length - 1; i >= 0; i--) {
                String s = itemList[i];
                addHistoryLabel(s, mSearchHistoryLayout);
            }
        }
    }


    /**
     * A repeated keyword moves to the end instead of appearing twice: saving "a" into "a,b,c"
     * gives "b,c,a".
     */
    private void saveSearchHistory(String content) {
        String searchHistory = CacheManager.getInstance().getString(SEARCH_HISTORY_KEY);
        if (!TextUtils.isEmpty(searchHistory)) {
            String[] itemList = searchHistory.split(",");

            List<String> historyList = new ArrayList<>();
            for (String s : itemList) {
                historyList.add(s);
            }

            // remove(Object) drops the first entry that equals the keyword before it is added
            // again at the end.
            if (historyList.contains(content)) {
                historyList.remove(content);
            }
            historyList.add(content);

            // Joins the entries again with commas, with no comma before the first one.
            searchHistory = "";
            for (int i = 0; i < historyList.size(); i++) {
                String currentContent = historyList.get(i);
                if (i == 0) {
                    searchHistory = currentContent;
                } else {
                    searchHistory += "," + currentContent;
                }
            }
        } else {
            // The first keyword starts the history.
            searchHistory = content;
        }

        CacheManager.getInstance().put(SEARCH_HISTORY_KEY, searchHistory);
    }

    /**
     * 添加标签
     *
     * @param content 标题
     * @param layout  流式布局
     */
    private void addHistoryLabel(String content, FlowLayout layout) {
        // Each label is inflated fresh with no parent and then added to the flow layout.
        View inflate = View.inflate(this, R.layout.label_search_history, null);
        final TextView textView = (TextView) inflate.findViewById(R.id.textView);
        textView.setText(content);
        setHistoryClickListener(textView);

        layout.addView(inflate);
    }

    /**
     * 设置标签点击事件
     *
     * @param textView 标签
     */
    private void setHistoryClickListener(final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text fires afterTextChanged, which schedules the delayed search, so
                // tapping a label searches for it.
                mEtSearchContent.setText(textView.getText());
            }
        });
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void bindPage(DealerCustomerEntityPage data) {
        super.bindPage(data);

        if (adapter != null) {
            // Applied again after every page bind, on refresh and on load-more, whenever an
            // adapter exists.
            adapter.setConfig(serviceStatus, visitUserType, true);
        }
    }

    /**
     * Any RefreshCustomerListEvent runs the current search again on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCustomerListEvent ev) {
        performSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 105 to 108 run the search again whatever the result code is; of these,
        // this screen itself starts only 106.
        if (requestCode == 106 || requestCode == 105
                || requestCode == 107
                || requestCode == 108) {
            performSearch();
        }
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard while the activity's window still exists, before the rest of the
        // teardown.
        KeyboardUtils.hideKeyboardFromActivity(this);
        super.onDestroy();
    }

    @Override
    public void showEmptyPage() {
        super.showEmptyPage();
        // Runs after super, so the search-specific text replaces whatever empty text super set.
        setEmptyText(ResourceUtils.getString(R.string.dealer_customer_search_customer_empty_tip));
    }

    @Override
    public void initLayout() {
        // Builds the activity component from the application's component and injects this
        // activity's dependencies, the presenter among them.
        ActivityComponentImpl
                .builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public int getBackgroundResId() {
        return R.color.white;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dealer_customer_search;
    }
}
