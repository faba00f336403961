/*
 * Shows a full-screen list popup placed at the bottom of the window, where tapping a row closes
 * the popup and reports its index. Builder.show builds the window with an optional starting
 * position, copies in the listener, runs initView and calls showAtLocation with Gravity.BOTTOM, so
 * the anchor passed in is only used to reach its window, not to place the popup. The
 * showAsDropDown override just calls the base method and Builder does not use it. Tapping the
 * backdrop closes the popup without reporting.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.adapter.ScreenWindowAdapter;

import java.util.List;

public class ListPopWindow extends PopupWindow {
    private Context context;
    private Integer selectedPosition;
    private List<String> tags;
    private RecyclerView recyclerView;
    private OnSelectListener listener;
    private Unbinder unbinder;
    private View contentView;
    private ScreenWindowAdapter adapter;

    /**
     * Private so a window is only made through Builder.show, which runs initView before showing
     * it.
     */
    private ListPopWindow(Context context, Integer selectedPosition, List<String> tags) {
        super(context);
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.tags = tags;
    }

    private void initView() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Outside touches only dismiss a PopupWindow when a background is set, hence the empty
        // BitmapDrawable.
        setBackgroundDrawable(new BitmapDrawable());

        contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_list_window, null);
        // Inflating with a null parent leaves the root without layout params, so match-parent
        // params are attached here.
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        recyclerView = contentView.findViewById(R.id.recycler_screen_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the starting position to mark the current row.
        adapter = new ScreenWindowAdapter(selectedPosition);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(tags);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The popup closes before the listener runs; tapping the third row reports 2, and
                // this path never reports null.
                dismiss();
                if (listener != null) {
                    listener.onSelect(i);
                }
            }
        });

        // Bound to contentView after setContentView; dismiss releases it.
        unbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context context;
        private Integer selectedPosition;
        private List<String> tags;
        private OnSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSelectedPosition(Integer selectedPosition) {
            this.selectedPosition = selectedPosition;
            return this;
        }

        public Builder setItems(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public Builder setOnSelectListener(OnSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public ListPopWindow show(View anchor) {
            ListPopWindow window = new ListPopWindow(context, selectedPosition, tags);
            window.context = context;
            window.listener = listener;
            window.initView();
            // Zero x and y offsets with Gravity.BOTTOM place the popup against the bottom edge;
            // with MATCH_PARENT height it fills the screen.
            window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            return window;
        }
    }

    public interface OnSelectListener {
        void onSelect(Integer position);
    }
}
