/*
 * Shows a full-width list popup that drops down below an anchor view and reports which row the
 * user tapped. Callers go through Builder, which collects the context, selected position, items
 * and listener. Builder.show then builds the window and runs setup, which inflates
 * view_screen_list_window and wires its RecyclerView to ScreenWindowAdapter, before anchoring the
 * popup. Tapping a row dismisses the popup and then passes the row index to the listener. Tapping
 * elsewhere on the content view only dismisses it.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.adapter.ScreenWindowAdapter;

import java.util.List;

public class ScreenListPopWindow extends PopupWindow {

    private Context context;

    /**
     * Passed straight to ScreenWindowAdapter; it is null if the builder never set it.
     */
    private Integer selected;

    private List<String> items;

    private View contentView;

    private ScreenWindowAdapter adapter;

    private RecyclerView recyclerView;

    private OnScreenSelectListener screenListener;

    private Unbinder unbinder;

    /**
     * Private so that instances come only from Builder.show, which must call setup before showing
     * because the content view is created there.
     */
    private ScreenListPopWindow(Context context, Integer selected, List<String> items) {
        super(context);
        this.context = context;
        this.selected = selected;
        this.items = items;
    }

    private void setup() {
        setFocusable(true);
        // 设置弹窗内可点击
        setTouchable(true);
        // 设置弹窗外可点击
        setOutsideTouchable(true);
        // 设置弹窗背景
        setBackgroundDrawable(new BitmapDrawable());
        // 设置弹窗的布局界面
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.view_screen_list_window, null);
        // The inflated content fills the whole window, so its click listener below catches taps
        // that land outside the list rows.
        setContentView(contentView);
        // 设置宽度填满父窗口
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度填满父窗口
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_screen_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ScreenWindowAdapter(selected);
        recyclerView.setAdapter(adapter);
        // Rows appear in list order, and the position in the click listener below indexes this
        // same list.
        adapter.setNewData(items);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissed before the listener runs, so the listener sees an already closed
                // popup.
                dismiss();
                if (screenListener != null) {
                    screenListener.onSelect(position);
                }
            }
        });

        unbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // unbinder is assigned only at the end of setup, so this check covers a popup dismissed
        // before setup ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, the MATCH_PARENT height is replaced with the screen height minus the
        // anchor's bottom edge on screen. For example, a 1920 px screen and an anchor ending at
        // 300 give 1620 px, which exactly fills the space below the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private Context context;
        private Integer selected;
        private OnScreenSelectListener screenListener;
        private List<String> items;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Integer rather than int, so leaving it unset passes null on to the adapter.
         */
        public Builder setSelectedPosition(Integer selected) {
            this.selected = selected;
            return this;
        }

        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder setOnScreenSelectListener(OnScreenSelectListener screenListener) {
            this.screenListener = screenListener;
            return this;
        }

        /**
         * Each call creates and shows a new window; keep the returned instance in order to dismiss
         * it later.
         */
        public ScreenListPopWindow show(View view) {
            ScreenListPopWindow mapPopupWindow = new ScreenListPopWindow(context, selected, items);
            mapPopupWindow.context = context;
            mapPopupWindow.screenListener = screenListener;
            mapPopupWindow.setup();
            mapPopupWindow.showAsDropDown(view);
            return mapPopupWindow;
        }
    }

    public interface OnScreenSelectListener {

        void onSelect(Integer index);
    }

}
