/*
 * Shows a colleague-only search list. Each edit of the box either clears the list locally or asks
 * the presenter for a live search, and the keyboard search action asks for a submitted search. The
 * presenter answers through showSearchResult, which fills the adapter and the count line. A
 * keyword passed in the intent prefills the box and starts a search at once. Tapping a row stores
 * the colleague at the front of a per-user history in CacheManager, then either hands the
 * colleague back to the caller and finishes, or opens the colleague details screen.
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
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;
import com.lansanex.oa.xt.data.entity.IMCombineSearchHistoryEntity;
import com.lansanex.oa.xt.ui.adapter.IMColleagueSearchAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.ColleagueSearchPresenter;
import unnamed.EmptyDividerDecoration;
import unnamed.ColleagueSearchContract;
import unnamed.CollectionUtils;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.CacheManager;
import unnamed.ResourceUtils;
import unnamed.SimpleTextWatcher;
import unnamed.ToastUtils;
import unnamed.UserManager;

/**
 * 同事的搜索列表展示
 */

public class IMColleagueSearchActivity extends BaseMvpActivity<ColleagueSearchPresenter> implements ColleagueSearchContract.View {


    /**
     * Shown only while the box holds text. Tapping it empties the box, and the text watcher then
     * empties the list.
     */
    private View clearButton;
    private EditText searchEditText;
    private TextView colleagueCountView;
    private RecyclerView recyclerView;
    private IMColleagueSearchAdapter adapter;
    /**
     * Read from the KEY_IS_RESULT_ENTITY extra. When true, picking a colleague returns it to the
     * caller instead of opening details.
     */
    private boolean isResultMode;

    /**
     * Intent extra carrying the keyword typed on the calling screen, so the search here starts
     * from it.
     */
    public static final String KEY_SEARCH_KEYWORD = "key_search_keyword";


    @Override
    public void initContentView() {
        super.initContentView();
        this.clearButton = findViewById(R.id.btn_search_content_clear);
        this.searchEditText = findViewById(R.id.et_search_content);
        this.colleagueCountView = findViewById(R.id.tv_colleague_count);
        this.recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {
        super.initData();
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                adapter.setKeyword(s.toString());
                // An empty box resets the count to 0 and binds an empty list without calling the
                // presenter. A reply still in flight is then dropped by showSearchResult.
                if (TextUtils.isEmpty(s.toString())) {
                    colleagueCountView.setText(String.format(ResourceUtils.getString(R.string.im_colleague_count_format), 0));
                    adapter.setNewData(new ArrayList<IMColleagueEntity>());
                } else {
                    presenter.searchColleaguesLive(s.toString());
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
                // Only the keyboard's search action is consumed. Returning false leaves other
                // actions to default handling.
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
        this.isResultMode = getIntent().getBooleanExtra(IMCombineSearchActivity.KEY_IS_RESULT_ENTITY, false);
        this.colleagueCountView.setText(String.format(ResourceUtils.getString(R.string.im_colleague_count_format), 0));
        // The adapter is built before the keyword is put into the box below, so a text watcher
        // reacting to that setText finds it already there.
        initRecyclerView();
        String keyword = getIntent().getStringExtra(KEY_SEARCH_KEYWORD);
        // A missing or empty keyword leaves the screen at count 0, waiting for typing.
        if (!TextUtils.isEmpty(keyword)) {
            searchEditText.setText(keyword);
            searchEditText.requestFocus();
            KeyboardUtils.showKeyboard(searchEditText);
            adapter.setKeyword(keyword);
            // Submitted search for the passed keyword. The adapter's keyword is set just above, so
            // it is in place when showSearchResult binds the rows.
            presenter.searchColleagues(keyword);
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        this.adapter = new IMColleagueSearchAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                handleItemChildClick(view, position);
            }
        });
        // Binds an empty list up front, so no rows show until showSearchResult supplies some.
        this.adapter.setNewData(new ArrayList<IMColleagueEntity>());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.addItemDecoration(new EmptyDividerDecoration());
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_colleague_search;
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

    public void onClickBack(View view) {
        KeyboardUtils.hideKeyboardFromActivity(this);
        finish();
    }

    private void handleItemChildClick(View view, int position) {
        // getItem gives null for a position outside the data, so a stale click is ignored. Any
        // child click on a row counts as a pick, since the view id is not checked here.
        IMColleagueEntity colleagueEntity = this.adapter.getItem(position);
        if (colleagueEntity != null) {
            onColleagueSelected(colleagueEntity);
        }
    }

    @Override
    public void showSearchResult(List<IMColleagueEntity> data) {
        // A result arriving after the box was cleared is dropped, so the list stays empty.
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            return;
        }
        // A null or empty result counts as 0 in the count line.
        int size = CollectionUtils.isEmpty(data) ? 0 : data.size();
        this.colleagueCountView.setText(String.format(getString(R.string.im_colleague_count_format), size));
        // The keyword is read again from the box, since the text may have changed after the
        // request was sent.
        adapter.setKeyword(searchEditText.getText().toString());
        this.adapter.setNewData(data);
    }


    private void submitSearch() {
        String keyword = searchEditText.getText().toString();
        // An empty box only shows a hint toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast(R.string.im_search_keyword_empty_hint);
            return;
        }
        presenter.searchColleagues(keyword);
    }

    private void onColleagueSelected(IMColleagueEntity entity) {
        // Builds a colleague history entry and leaves memberId unset. The combined screen treats
        // only entries with memberId above 0 as customers.
        IMCombineSearchHistoryEntity historyEntity = new IMCombineSearchHistoryEntity();
        historyEntity.hxUserId = entity.hxUserId;
        historyEntity.mobileNo = entity.mobileNo;
        historyEntity.userId = entity.userId;
        historyEntity.nick = entity.nick;
        historyEntity.picUrl = entity.picUrl;
        // History is saved before branching, so it is kept whether the colleague is returned or
        // opened.
        saveSearchHistory(historyEntity);
        // The colleague goes back under KEY_RESULT_COLLEAGUE_ENTITY with RESULT_CODE_SELECT. The
        // combined search screen's onActivityResult forwards it to that screen's own caller.
        if (isResultMode) {
            Intent intent = new Intent();
            intent.putExtra(IMCombineSearchActivity.KEY_RESULT_COLLEAGUE_ENTITY, entity);
            setResult(IMCombineSearchActivity.RESULT_CODE_SELECT, intent);
            finish();
            return;
        }
        Intent intent = new Intent(this, IMColleagueDetailsActivity.class);
        intent.putExtra("key_hx_user_id", entity.hxUserId);
        startActivity(intent);
    }


    private void saveSearchHistory(IMCombineSearchHistoryEntity entity) {
        // The stored list is read fresh on each save rather than kept in a field.
        List<IMCombineSearchHistoryEntity> history = loadSearchHistory();
        if (history == null) {
            history = new ArrayList<>();
        }
        // Removing an equal entry first, as the entity's equals decides, moves a repeat pick to
        // the front instead of listing it twice.
        history.remove(entity);
        history.add(0, entity);
        // Caps the list at MAX_HISTORY_SIZE of 10. With 10 stored and a new pick, the list reaches
        // 11 and the last, oldest entry is dropped.
        if (history.size() > IMCombineSearchActivity.MAX_HISTORY_SIZE) {
            history.remove(history.size() - 1);
        }
        CacheManager.getInstance().putString(getSearchHistoryKey(), JsonUtils.toJson(history));
    }

    private List<IMCombineSearchHistoryEntity> loadSearchHistory() {
        List<IMCombineSearchHistoryEntity> data = new ArrayList<>();
        String json = CacheManager.getInstance().getString(getSearchHistoryKey());
        // No stored text gives an empty list. A parse that yields null also becomes an empty list.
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
        // The crmUserId prefix keeps each user's history apart. The suffix is the combined
        // screen's constant, so both screens read and write one stored list.
        return UserManager.getInstance().getUser().imHxUserEntity.crmUserId + IMCombineSearchActivity.KEY_COMBINE_SEARCH_HISTORY_DATA;
    }
}
