/*
 * Searches customers by keyword, lists the matches with a count, and opens or returns the one
 * tapped. Typing sends each non-empty text to presenter.searchCustomerByInput, while the
 * keyboard's search action sends it to presenter.searchCustomer; both answer through
 * showSearchResult. A tap records the customer in a per-user history of at most ten entries. It
 * then either returns the customer to the caller or opens its details page, depending on an intent
 * flag.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.IMCombineSearchHistoryEntity;
import com.lansanex.oa.xt.data.entity.IMCustomerEntity;
import com.lansanex.oa.xt.ui.adapter.IMCustomerSearchAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.CacheManager;
import unnamed.CollectionUtils;
import unnamed.CustomerListPresenter3;
import unnamed.EmptyDividerDecoration;
import unnamed.ImCustomerSearchContract;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.ResourceUtils;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 * IM客户搜索页面
 */
public class IMCustomerSearchActivity extends BaseMvpActivity<CustomerListPresenter3> implements ImCustomerSearchContract.ImCustomerSearchView {
    /**
     * Optional intent extra holding a keyword that is searched as soon as the page opens.
     */
    public static final String KEY_SEARCH_KEYWORD = "key_search_keyword";

    private EditText searchInput;
    private View clearButton;
    private TextView countText;

    private RecyclerView resultRecycler;
    private IMCustomerSearchAdapter resultAdapter;

    /**
     * Set from the "key_is_result_entity" extra. When true, a tap returns the customer with result
     * code 121 instead of opening its details.
     */
    private boolean isResultMode; // 是否返回客户实体

    @Override
    public void initContentView() {
        super.initContentView();
        clearButton = findViewById(R.id.btn_search_content_clear);
        searchInput = findViewById(R.id.et_search_content);
        countText = findViewById(R.id.tv_customer_count);

        resultRecycler = findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {
        super.initData();

        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box hides the clear button, empties the list and resets the count to
                // zero without sending a request.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                resultAdapter.setKeyword(s.toString());
                if (TextUtils.isEmpty(s.toString())) {
                    countText.setText(String.format(ResourceUtils.getString(R.string.im_customer_count_format), 0));
                    resultAdapter.setNewData(new ArrayList<IMCustomerEntity>());
                } else {
                    presenter.searchCustomerByInput(s.toString());
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which does the clearing.
                searchInput.setText("");
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        isResultMode = getIntent().getBooleanExtra("key_is_result_entity", false);
        countText.setText(String.format(ResourceUtils.getString(R.string.im_customer_count_format), 0));
        // The adapter is created here, before the preset keyword below is put into the box and
        // passed to setKeyword.
        initRecyclerView();
        String searchKey = getIntent().getStringExtra(KEY_SEARCH_KEYWORD);
        if (!TextUtils.isEmpty(searchKey)) {
            // Fills the box with the preset keyword, shows the keyboard and starts a search for
            // it.
            searchInput.setText(searchKey);
            searchInput.requestFocus();
            KeyboardUtils.showKeyboard(searchInput);
            resultAdapter.setKeyword(searchKey);
            presenter.searchCustomer(searchKey);
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        resultAdapter = new IMCustomerSearchAdapter();
        resultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onItemChildClicked(view, position);
            }
        });
        resultAdapter.setNewData(new ArrayList<IMCustomerEntity>());

        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultRecycler.addItemDecoration(new EmptyDividerDecoration());
        resultRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        resultRecycler.setAdapter(resultAdapter);
    }

    public void onClickBack(View view) {
        KeyboardUtils.hideKeyboardFromActivity(this);
        finish();
    }

    private void onItemChildClicked(View view, int position) {
        // If getItem returns null for the position, the tap is ignored.
        IMCustomerEntity entity = resultAdapter.getItem(position);
        if (entity == null) {
            return;
        }

        openCustomer(entity);
    }

    @Override
    public void showSearchResult(List<IMCustomerEntity> customerEntityList) {
        // A result arriving after the box was cleared is dropped, so the cleared screen stays.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            return;
        }
        // A null list counts as zero.
        int count = CollectionUtils.isEmpty(customerEntityList) ? 0 : customerEntityList.size();
        countText.setText(String.format(getString(R.string.im_customer_count_format), count));
        // Sets the adapter's keyword from the box again, so the list matches the current text.
        resultAdapter.setKeyword(searchInput.getText().toString());
        resultAdapter.setNewData(customerEntityList);
    }

    /**
     * 执行查询
     */
    private void performSearch() {
        String keyword = searchInput.getText().toString();
        // An empty keyword on the search action shows a hint instead of sending a query.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showMessage(R.string.im_search_keyword_empty_hint);
            return;
        }
        presenter.searchCustomer(keyword);
    }

    /**
     * 打开用户
     */
    private void openCustomer(IMCustomerEntity customerEntity) {
        // Only the fields below are copied into the history entry.
        IMCombineSearchHistoryEntity historyEntity = new IMCombineSearchHistoryEntity();
        historyEntity.hxUserId = customerEntity.hxUserId;
        historyEntity.mobileNo = customerEntity.mobileNo;
        historyEntity.memberId = customerEntity.memberId;
        historyEntity.memberName = customerEntity.memberName;
        historyEntity.imagesUrl = customerEntity.imagesUrl;

        // 保存记录
        saveSearchHistory(historyEntity);

        if (isResultMode) {
            Intent intent = new Intent();
            intent.putExtra("key_result_customer_entity", customerEntity);
            // A caller in result mode reads result code 121 and the extra
            // "key_result_customer_entity".
            setResult(121, intent);
            finish();
        } else {
            Intent intent = new Intent(this, IMCustomerDetailsActivity.class);
            intent.putExtra("key_customer_id", customerEntity.memberId);
            intent.putExtra("key_hx_user_id", customerEntity.hxUserId);
            startActivity(intent);
        }

    }

    /**
     * 保存搜索记录
     */
    private void saveSearchHistory(IMCombineSearchHistoryEntity entity) {
        List<IMCombineSearchHistoryEntity> entityList = loadSearchHistory();

        if (entityList == null) {
            entityList = new ArrayList<>();
        }
        // remove relies on the entity's equals, so an entry equal to the new one is taken out and
        // the new one goes to the front. With ten stored entries and a new customer, the list
        // reaches eleven and the oldest (last) entry is dropped.
        entityList.remove(entity);
        entityList.add(0, entity);
        if (entityList.size() > 10) {
            entityList.remove(entityList.size() - 1);
        }

        // The whole list is stored as one JSON string under the per-user key.
        String json = JsonUtils.toJson(entityList);
        CacheManager.getInstance().putString(searchHistoryKey(), json);
    }

    private List<IMCombineSearchHistoryEntity> loadSearchHistory() {
        List<IMCombineSearchHistoryEntity> entityList = new ArrayList<>();
        String json = CacheManager.getInstance().getString(searchHistoryKey());
        // A missing cache value and JSON that parses to null both give an empty list, so this
        // method never returns null.
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<IMCombineSearchHistoryEntity>>() {
            }.getType();
            entityList = (List<IMCombineSearchHistoryEntity>) JsonUtils.fromJson(json, type);
            if (entityList == null) {
                entityList = new ArrayList<>();
            }
        }
        return entityList;
    }

    private String searchHistoryKey() {
        // Prefixing the key with the current user's crmUserId keeps each user's history separate.
        return UserManager.getInstance().getUser().imHxUserEntity.crmUserId + "key_combine_search_history_data";
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder().appComponent(AppApplication.getInstance().getAppComponent()).activityModule(createComponent()).build().inject(this);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.first_bg_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_customer_search;
    }
}
