/*
 * Shows a list of goods and returns the one the user taps to the caller. Views are found in
 * initContentView; initData then attaches the adapter and its click handler and asks the presenter
 * for the full list with an empty keyword. The presenter fills the list through showGoods. search
 * narrows the list by the text typed into the search box. Tapping a row puts the chosen GoodEntity
 * under the "good" extra with RESULT_OK and closes the screen.
 */
package com.lansanex.oa.xt.ui.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseMvpActivity;
import com.lansanex.oa.xt.data.entity.GoodEntity;
import com.lansanex.oa.xt.ui.adapter.SelectGoodListAdapter;
import com.lansanex.oa.xt.ui.view.TitleBarView;

import java.util.List;

import unnamed.ActivityComponentImpl;
import unnamed.GoodListPresenter;
import unnamed.GoodsContract;
import unnamed.ToastUtils;

public class SelectGoodActivity extends BaseMvpActivity<GoodListPresenter> implements GoodsContract.View2 {
    /**
     * Request code passed, together with the chosen good, to this activity's own onActivityResult
     * when a row is tapped.
     */
    public static final int REQUEST_CODE_SELECT_GOOD = 10001;

    AppCompatEditText searchEditText;

    RecyclerView recyclerView;

    SelectGoodListAdapter adapter;

    List<GoodEntity> goods;

    @Override
    public View getTitleBarView() {
        return TitleBarView.create(this)
                .setTitle("选择商品")
                .showBackIcon(true);
    }

    @Override
    public void initLayout() {
        ActivityComponentImpl.builder()
                .appComponent(AppApplication.getInstance().getAppComponent())
                .activityModule(createComponent())
                .build()
                .inject(this);
    }

    /**
     * recyclerView is looked up here because initData relies on it when it attaches the adapter.
     */
    @Override
    public void initContentView() {
        super.initContentView();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchEditText = (AppCompatEditText) findViewById(R.id.et_search);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void showGoods(List<GoodEntity> goodEntities) {
        adapter.setNewData(goodEntities);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The adapter and its listener are set before the first load, so results from the
        // presenter always have a list to fill.
        adapter = new SelectGoodListAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent data = new Intent();
                data.putExtra("good", (GoodEntity) adapter.getData().get(position));
                onActivityResult(REQUEST_CODE_SELECT_GOOD, RESULT_OK, data);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        // An empty keyword is used for the first load, with no filtering by name.
        presenter.loadGoods("");
    }

    /**
     * Public with a View parameter so it can act as a click handler. Blank input only shows a tip
     * and leaves the current list unchanged.
     */
    public void search(View view) {
        if (TextUtils.isEmpty(searchEditText.getText())) {
            ToastUtils.showTip("请输入要搜索的商品名称");
            return;
        }
        presenter.loadGoods(searchEditText.getText().toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_good;
    }
}
