/*
 * Runs a combined customer and colleague search with a stored history of picks. While the box is
 * empty the history list shows. Each edit with text asks the presenter for a live search, and the
 * keyboard search action asks for a submitted one. showSearchResult swaps the history for up to
 * three rows of each kind, plus a "more" row that opens the single-kind search screen for a
 * result. Picking a row, here or from history, puts it at the front of the per-user history in
 * CacheManager, then either returns it to the caller or opens a details screen. Picks made on the
 * single-kind screens come back through onActivityResult and are passed on to this screen's
 * caller.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMCombineSearchEntity;
import com.lansanex.oa.xt.data.entity.IMCombineSearchHistoryEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerEntity;
import com.lansanex.oa.xt.ui.adapter.IMCombineSearchHistoryAdapter;
import com.lansanex.oa.xt.ui.dialog.IMConfirmDeleteDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.CombineSearchPresenter;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.EmptyDividerDecoration;
import unnamed.CombineSearchContract;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.CacheManager;
import unnamed.ResourceUtils;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 * 客户与同事的综合搜索
 */

public class IMCombineSearchActivity extends BaseMvpActivity<CombineSearchPresenter> implements CombineSearchContract.View {


    /**
     * 选择某个客户或者同事之后返回
     */
    public static final int RESULT_CODE_SELECT = 121;
    /**
     * Result-intent extra keys for the picked colleague and customer. They are written by this
     * screen and the single-kind screens, and read here in onActivityResult.
     */
    public static final String KEY_RESULT_COLLEAGUE_ENTITY = "key_result_colleague_entity";
    public static final String KEY_RESULT_CUSTOMER_ENTITY = "key_result_customer_entity";
    /**
     * Boolean extra that turns on result mode. This screen passes its own value on to the
     * single-kind screens it opens.
     */
    public static final String KEY_IS_RESULT_ENTITY = "key_is_result_entity";
    /**
     * Suffix of the CacheManager key. getSearchHistoryKey puts the user's crmUserId in front of
     * it.
     */
    public static final String KEY_COMBINE_SEARCH_HISTORY_DATA = "key_combine_search_history_data";
    //最多保存多少条搜索记录
    public static final int MAX_HISTORY_SIZE = 10;


    private EditText searchEditText;
    private View clearButton, clearHistoryButton;
    private RecyclerView historyRecyclerView;
    private View historyLayout;
    private View searchContentLayout;
    private LinearLayout customerContainer;
    private LinearLayout colleagueContainer;


    private TextView colleagueCountView;
    private TextView customerCountView;
    private IMCombineSearchHistoryAdapter historyAdapter;
    /**
     * In-memory copy of the stored history, loaded in initData(Bundle). It is the list bound to
     * historyAdapter, and saveSearchHistory edits it and writes it back.
     */
    private List<IMCombineSearchHistoryEntity> searchHistory;
    /**
     * Shown when a kind has 3 or more matches. The count line still shows the full number.
     */
    private View customerMoreLayout;
    private View colleagueMoreLayout;
    /**
     * Set from KEY_IS_RESULT_ENTITY. When true, a pick is returned to the caller instead of
     * opening a details screen.
     */
    private boolean isResultMode;


    @Override
    public void initContentView() {
        super.initContentView();
        this.searchEditText = findViewById(R.id.et_search_content);
        this.clearButton = findViewById(R.id.btn_search_content_clear);
        this.clearHistoryButton = findViewById(R.id.btn_clear_search_history);
        this.historyRecyclerView = findViewById(R.id.search_history_recycler_view);
        this.historyLayout = findViewById(R.id.ll_search_history_layout);
        this.searchContentLayout = findViewById(R.id.ll_search_content_layout);
        this.customerContainer = findViewById(R.id.ll_search_customer_container);
        this.colleagueContainer = findViewById(R.id.ll_search_colleague_container);
        this.colleagueCountView = findViewById(R.id.tv_colleague_count);
        this.customerCountView = findViewById(R.id.tv_customer_count);

        this.customerMoreLayout = findViewById(R.id.rl_customer_more);
        this.colleagueMoreLayout = findViewById(R.id.rl_colleague_more);

    }

    @Override
    public void initData() {
        super.initData();
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                // An empty box brings back the history and hides the results without calling the
                // presenter. A reply still in flight is dropped by showSearchResult.
                if (TextUtils.isEmpty(s.toString())) {
                    historyLayout.setVisibility(View.VISIBLE);
                    searchContentLayout.setVisibility(View.GONE);
                } else {
                    presenter.searchCombinedLive(s.toString());
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        this.isResultMode = getIntent().getBooleanExtra(KEY_IS_RESULT_ENTITY, false);
        // The screen opens on the history list. The clear button shows only when something is
        // stored.
        this.historyLayout.setVisibility(View.VISIBLE);
        this.searchHistory = loadSearchHistory();
        if (CollectionUtils.isEmpty(this.searchHistory)) {
            this.clearHistoryButton.setVisibility(View.GONE);
        } else {
            this.clearHistoryButton.setVisibility(View.VISIBLE);
        }
        searchEditText.requestFocus();
        // initRecyclerView binds searchHistory, so it must run after loadSearchHistory above.
        initRecyclerView();
    }

    private void initRecyclerView() {
        this.historyAdapter = new IMCombineSearchHistoryAdapter();
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                handleItemChildClick(view, position);
            }
        });
        this.historyAdapter.setNewData(this.searchHistory);
        this.historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.historyRecyclerView.addItemDecoration(new EmptyDividerDecoration());
        this.historyRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.historyRecyclerView.setAdapter(this.historyAdapter);
    }


    private void handleItemChildClick(View view, int position) {
        // getItem gives null for a position outside the data. The delete branch checks the size
        // itself, and the row branch checks for null.
        IMCombineSearchHistoryEntity item = this.historyAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.btn_delete_search_item:
                // Removes the entry from the adapter's list. The bounds check keeps a stale
                // position from throwing.
                if (!CollectionUtils.isEmpty(this.historyAdapter.getData()) &&
                        this.historyAdapter.getData().size() > position) {
                    this.historyAdapter.getData().remove(position);
                    historyAdapter.notifyDataSetChanged();
                }
                // These lines read searchHistory, so they see the removal only while the adapter
                // holds that same list instance, as bound by setNewData in initRecyclerView. An
                // emptied history deletes the key and hides the clear button. Otherwise the
                // shortened list is written back.
                if (CollectionUtils.isEmpty(this.searchHistory)) {
                    CacheManager.getInstance().remove(getSearchHistoryKey());
                    this.clearHistoryButton.setVisibility(View.GONE);
                } else {
                    CacheManager.getInstance().putString(getSearchHistoryKey(), JsonUtils.toJson(this.searchHistory));
                }
                break;
            case R.id.rl_item:

                // An entry with memberId above 0 was stored by onCustomerSelected and is rebuilt
                // as a customer. Any other entry is taken as a colleague, since colleague picks
                // leave memberId unset. Either way the pick is saved again, which moves it to the
                // front.
                if (item != null && item.memberId > 0) {
                    IMCustomerEntity customerEntity = new IMCustomerEntity();
                    customerEntity.hxUserId = item.hxUserId;
                    customerEntity.mobileNo = item.mobileNo;
                    customerEntity.memberId = item.memberId;
                    customerEntity.memberName = item.memberName;
                    customerEntity.imagesUrl = item.imagesUrl;
                    onCustomerSelected(customerEntity);
                } else if (item != null) {
                    IMColleagueEntity colleagueEntity = new IMColleagueEntity();
                    colleagueEntity.hxUserId = item.hxUserId;
                    colleagueEntity.mobileNo = item.mobileNo;
                    colleagueEntity.userId = item.userId;
                    colleagueEntity.nick = item.nick;
                    colleagueEntity.picUrl = item.picUrl;
                    onColleagueSelected(colleagueEntity);
                }
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_im_combine_search;
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(this.createComponent()).build().inject(this);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }


    @Override
    public void showSearchResult(IMCombineSearchEntity data) {
        // A result arriving after the box was cleared is dropped, so the cleared screen stays.
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            return;
        }
        // Results replace the history view. Both containers are emptied first, so rows from an
        // earlier reply don't pile up.
        this.historyLayout.setVisibility(View.GONE);
        this.searchContentLayout.setVisibility(View.VISIBLE);
        customerContainer.removeAllViews();
        colleagueContainer.removeAllViews();
        //客户
        if (CollectionUtils.isEmpty(data.memberList)) {
            this.customerMoreLayout.setVisibility(View.GONE);
            customerCountView.setText(String.format(ResourceUtils.getString(R.string.im_customer_count_format), 0));
        } else {
            // "More" appears at 3 or more matches. With 5 customers, the count reads 5, three rows
            // are drawn and "more" shows. With 2, both rows are drawn and "more" is hidden.
            customerMoreLayout.setVisibility(data.memberList.size() >= 3 ? View.VISIBLE : View.GONE);
            customerCountView.setText(String.format(ResourceUtils.getString(R.string.im_customer_count_format), data.memberList.size()));
            if (data.memberList.size() > 3) {
                // Replaces the field on the passed result with a view of its first three elements,
                // so the loop inflates at most three rows. The count was already set from the full
                // size.
                data.memberList = data.memberList.subList(0, 3);
            }
            for (IMCustomerEntity customerEntity : data.memberList) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_im_combine_search_history, null);
                ImageView headView = view.findViewById(R.id.iv_user_head_portrait);
                TextView nameView = view.findViewById(R.id.tv_name);
                TextView mobileView = view.findViewById(R.id.tv_mobile_no);
                view.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCustomerSelected(customerEntity);
                    }
                });
                ImageLoader.getInstance().display(headView, customerEntity.imagesUrl, new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
                // Marks the current box text inside the name and the mobile number.
                CommonUtils.highlightText(nameView, customerEntity.memberName, searchEditText.getText().toString());
                CommonUtils.highlightText(mobileView, customerEntity.mobileNo, searchEditText.getText().toString());
                this.customerContainer.addView(view);
            }
            //更多
            this.customerMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(IMCombineSearchActivity.this, IMCustomerSearchActivity.class);
                    intent.putExtra("key_search_keyword", searchEditText.getText().toString());
                    intent.putExtra(KEY_IS_RESULT_ENTITY, isResultMode);
                    startActivityForResult(intent, RESULT_CODE_SELECT);
                }
            });

        }
        //同事
        if (CollectionUtils.isEmpty(data.userList)) {
            this.colleagueMoreLayout.setVisibility(View.GONE);
            colleagueCountView.setText(String.format(ResourceUtils.getString(R.string.im_colleague_count_format), 0));
        } else {
            // Same rules as the customer block: "more" shows at 3 or more, the count uses the full
            // list, and at most three rows are drawn.
            colleagueMoreLayout.setVisibility(data.userList.size() >= 3 ? View.VISIBLE : View.GONE);
            colleagueCountView.setText(String.format(ResourceUtils.getString(R.string.im_colleague_count_format), data.userList.size()));
            if (data.userList.size() > 3) {
                data.userList = data.userList.subList(0, 3);
            }
            for (IMColleagueEntity colleagueEntity : data.userList) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_im_combine_search_history, null);
                ImageView headView = view.findViewById(R.id.iv_user_head_portrait);
                TextView nameView = view.findViewById(R.id.tv_name);
                TextView mobileView = view.findViewById(R.id.tv_mobile_no);
                view.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onColleagueSelected(colleagueEntity);
                    }
                });
                ImageLoader.getInstance().display(headView, colleagueEntity.picUrl, new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
                CommonUtils.highlightText(nameView, colleagueEntity.nick, searchEditText.getText().toString());
                CommonUtils.highlightText(mobileView, colleagueEntity.mobileNo, searchEditText.getText().toString());
                this.colleagueContainer.addView(view);
            }
            //更多
            this.colleagueMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(IMCombineSearchActivity.this, IMColleagueSearchActivity.class);
                    intent.putExtra(IMColleagueSearchActivity.KEY_SEARCH_KEYWORD, searchEditText.getText().toString());
                    intent.putExtra(KEY_IS_RESULT_ENTITY, isResultMode);
                    startActivityForResult(intent, RESULT_CODE_SELECT);
                }
            });
        }
    }

    private void onCustomerSelected(IMCustomerEntity entity) {
        // Customer entries carry memberId, memberName and imagesUrl. handleItemChildClick uses
        // memberId above 0 to tell them apart from colleague entries.
        IMCombineSearchHistoryEntity historyEntity = new IMCombineSearchHistoryEntity();
        historyEntity.hxUserId = entity.hxUserId;
        historyEntity.mobileNo = entity.mobileNo;
        historyEntity.memberId = entity.memberId;
        historyEntity.memberName = entity.memberName;
        historyEntity.imagesUrl = entity.imagesUrl;
        saveSearchHistory(historyEntity);
        // In result mode the customer goes back under KEY_RESULT_CUSTOMER_ENTITY and the screen
        // finishes. Otherwise the details screen gets both the member id and hxUserId.
        if (isResultMode) {
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT_CUSTOMER_ENTITY, entity);
            setResult(RESULT_CODE_SELECT, intent);
            finish();
            return;
        }
        Intent intent = new Intent(this, IMCustomerDetailsActivity.class);
        intent.putExtra("key_customer_id", entity.memberId);
        intent.putExtra("key_hx_user_id", entity.hxUserId);
        startActivity(intent);
    }

    private void onColleagueSelected(IMColleagueEntity entity) {
        // Colleague entries carry userId, nick and picUrl and leave memberId unset, so a later tap
        // on them in history takes the colleague branch.
        IMCombineSearchHistoryEntity historyEntity = new IMCombineSearchHistoryEntity();
        historyEntity.hxUserId = entity.hxUserId;
        historyEntity.mobileNo = entity.mobileNo;
        historyEntity.userId = entity.userId;
        historyEntity.nick = entity.nick;
        historyEntity.picUrl = entity.picUrl;
        saveSearchHistory(historyEntity);
        // In result mode the colleague goes back under KEY_RESULT_COLLEAGUE_ENTITY with
        // RESULT_CODE_SELECT. Otherwise only hxUserId is passed to the details screen.
        if (isResultMode) {
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT_COLLEAGUE_ENTITY, entity);
            setResult(RESULT_CODE_SELECT, intent);
            finish();
            return;
        }
        Intent intent = new Intent(this, IMColleagueDetailsActivity.class);
        intent.putExtra("key_hx_user_id", entity.hxUserId);
        startActivity(intent);
    }


    /**
     * 返回点击事件
     *
     * @param view
     */
    public void onClickBack(View view) {
        KeyboardUtils.hideKeyboardFromActivity(this);
        finish();
    }


    /**
     * 清空搜索记录
     *
     * @param view
     */
    public void onClickClearSearchHistory(View view) {
        // Nothing is deleted until the dialog's confirm callback runs.
        IMConfirmDeleteDialog.builder(this)
                .setTitle(ResourceUtils.getString(R.string.im_delete_search_history_title))
                .setContent(ResourceUtils.getString(R.string.im_delete_search_history_content))
                .setListener(new IMConfirmDeleteDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Removes the stored key and empties searchHistory in place, then binds it
                        // again, so the adapter and later saves both see the empty list.
                        CacheManager.getInstance().remove(getSearchHistoryKey());
                        searchHistory.clear();
                        historyAdapter.setNewData(searchHistory);
                        clearHistoryButton.setVisibility(View.GONE);
                    }
                }).build();
    }


    private void submitSearch() {
        String keyword = searchEditText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast(R.string.im_search_keyword_empty_hint);
            return;
        }
        presenter.searchCombined(keyword);
    }


    private void saveSearchHistory(IMCombineSearchHistoryEntity entity) {
        // searchHistory is normally set by loadSearchHistory, which returns a list. This guard
        // covers a save made before that.
        if (this.searchHistory == null) {
            this.searchHistory = new ArrayList<>();
        }
        // Removing an equal entry first, as the entity's equals decides, moves a repeat pick to
        // the front rather than duplicating it.
        this.searchHistory.remove(entity);
        this.searchHistory.add(0, entity);
        // Caps the list at MAX_HISTORY_SIZE. A new pick on a full list of 10 gives 11, and the
        // last, oldest entry is dropped.
        if (this.searchHistory.size() > MAX_HISTORY_SIZE) {
            this.searchHistory.remove(this.searchHistory.size() - 1);
        }
        // The whole list is written as JSON on every pick.
        CacheManager.getInstance().putString(getSearchHistoryKey(), JsonUtils.toJson(this.searchHistory));
    }

    private List<IMCombineSearchHistoryEntity> loadSearchHistory() {
        List<IMCombineSearchHistoryEntity> data = new ArrayList<>();
        String json = CacheManager.getInstance().getString(getSearchHistoryKey());
        // No stored text, or JSON that parses to null, gives an empty list. searchHistory
        // therefore starts as a list in these cases.
        if (!TextUtils.isEmpty(json)) {
            data = JsonUtils.fromJson(json, new TypeToken<List<IMCombineSearchHistoryEntity>>() {
            }.getType());
            if (data == null) {
                data = new ArrayList<>();
            }
        }
        return data;
    }

    private String getSearchHistoryKey() {
        // Reads the current user's crmUserId with no null checks, so a logged-in user with an
        // imHxUserEntity is needed. The prefix keeps each user's history apart.
        return UserManager.getInstance().getUser().imHxUserEntity.crmUserId + KEY_COMBINE_SEARCH_HISTORY_DATA;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CODE_SELECT with data is handled. A single-kind screen closed without a pick
        // leaves this screen open.
        if (resultCode == RESULT_CODE_SELECT && data != null) {
            IMColleagueEntity colleagueEntity = (IMColleagueEntity) data.getSerializableExtra(KEY_RESULT_COLLEAGUE_ENTITY);
            IMCustomerEntity customerEntity = (IMCustomerEntity) data.getSerializableExtra(KEY_RESULT_CUSTOMER_ENTITY);
            // Whichever entity came back is passed on under the same key and code, and this screen
            // finishes. The pick then reaches this screen's own caller.
            if (colleagueEntity != null) {
                Intent intent = new Intent();
                intent.putExtra(KEY_RESULT_COLLEAGUE_ENTITY, colleagueEntity);
                setResult(RESULT_CODE_SELECT, intent);
                finish();
            }
            if (customerEntity != null) {
                Intent intent = new Intent();
                intent.putExtra(KEY_RESULT_CUSTOMER_ENTITY, customerEntity);
                setResult(RESULT_CODE_SELECT, intent);
                finish();
            }
        }

    }
}
