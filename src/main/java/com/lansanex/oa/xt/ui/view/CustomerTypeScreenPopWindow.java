/*
 * Shows a full-width dropdown popup with a single-column list of type names where one tap both
 * picks an entry and closes the window. Builder.show builds the window with an optional starting
 * position, copies in the listener, runs initView and shows it below the anchor without setting an
 * animation style. There is no confirm step: the item-click handler dismisses and then reports the
 * tapped index, while tapping the backdrop dismisses without reporting. selectedPosition is only
 * handed to the adapter and never changed here.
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
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.adapter.CustomerTypeScreenWindowAdapter;

import java.util.List;

public class CustomerTypeScreenPopWindow extends PopupWindow {
    private Context context;
    private Integer selectedPosition;
    private List<String> tags;
    private RecyclerView recyclerView;
    private OnSelectListener listener;
    private Unbinder unbinder;
    private View contentView;
    private CustomerTypeScreenWindowAdapter adapter;

    /**
     * Private so a window is only made through Builder.show, which runs initView before showing
     * it.
     */
    private CustomerTypeScreenPopWindow(Context context, Integer selectedPosition, List<String> tags) {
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

        // Inflated with a null parent, so the popup size comes from setWidth and setHeight below.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_customer_type_screen_window, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        recyclerView = contentView.findViewById(R.id.recycler_screen_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the starting position to mark the current type.
        adapter = new CustomerTypeScreenWindowAdapter(selectedPosition);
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
                // The popup closes before the listener runs; i is the row's adapter position, so
                // tapping the third row reports 2, and this path never reports null.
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
        // From API 24 on, limit the height to the screen space below the anchor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: an 1800 px tall display with the anchor's visible bottom at 400 px gives a
            // 1400 px tall popup.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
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

        /**
         * Left unset, the adapter is given null.
         */
        public Builder setSelectedIndex(Integer selectedPosition) {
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

        public CustomerTypeScreenPopWindow show(View anchor) {
            CustomerTypeScreenPopWindow window = new CustomerTypeScreenPopWindow(context, selectedPosition, tags);
            window.context = context;
            window.listener = listener;
            window.initView();
            window.showAsDropDown(anchor);
            return window;
        }
    }

    public interface OnSelectListener {
        void onSelect(Integer position);
    }
}
