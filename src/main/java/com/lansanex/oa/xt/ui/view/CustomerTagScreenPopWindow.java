/*
 * Shows a full-width dropdown popup with a two-column grid of tag strings in which at most one tag
 * is selected, plus reset and confirm buttons. Builder.show builds the window with an optional
 * starting position, copies in the listener, runs initView, sets the animation and shows it below
 * the anchor. The choice lives in selectedPosition, a nullable Integer where null means nothing is
 * selected; each change is pushed to the adapter through setSelectedPosition so the grid redraws.
 * Only confirm passes the result out, through onSelect.
 */
package com.lansanex.oa.xt.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.adapter.CustomerTagScreenWindowAdapter;

import java.util.List;

public class CustomerTagScreenPopWindow extends PopupWindow {
    private Context context;
    /**
     * Null means no tag is selected; otherwise an index into tags.
     */
    private Integer selectedPosition;
    private List<String> tags;
    private RecyclerView recyclerView;
    private View contentView;
    private CustomerTagScreenWindowAdapter adapter;
    private OnSelectListener listener;
    private Unbinder unbinder;

    private CustomerTagScreenPopWindow(Context context, Integer selectedPosition, List<String> tags) {
        super(context);
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.tags = tags;
    }

    private void initView() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        contentView = LayoutInflater.from(context).inflate(R.layout.view_customer_tag_screen_window, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        recyclerView = contentView.findViewById(R.id.recycler_screen_list);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the starting position so that tag shows as selected when the popup
        // opens.
        adapter = new CustomerTagScreenWindowAdapter(selectedPosition);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(tags);

        // Tapping the backdrop closes the popup without calling onSelect, so a selection made
        // since opening is not reported.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Clicking the selected item again clears the selection
                if (selectedPosition != null && selectedPosition == i) {
                    // Example: with 2 selected, tapping 2 sets null and tapping 5 sets 5; the null
                    // check above is needed because comparing a null Integer with i would unbox it
                    // and throw.
                    selectedPosition = null;
                } else {
                    selectedPosition = i;
                }
                adapter.setSelectedPosition(selectedPosition);
            }
        });

        unbinder = ButterKnife.bind(this, contentView);
    }

    @OnClick(R.id.tv_screen_reset)
    public void onClickReset() {
        // Reset clears to no selection, not back to the starting position, and keeps the window
        // open.
        selectedPosition = null;
        adapter.setSelectedPosition(selectedPosition);
    }

    @OnClick(R.id.tv_screen_confirm)
    public void onClickConfirm() {
        // The popup closes before the callback; onSelect receives null when nothing is selected,
        // so listeners must handle null.
        dismiss();
        if (listener != null) {
            listener.onSelect(selectedPosition);
        }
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
            // Example: a 2340 px tall display with the anchor's visible bottom at 540 px gives a
            // 1800 px tall popup.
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
         * Left unset, the popup opens with nothing selected.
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

        /**
         * A listener left unset means confirm only closes the window.
         */
        public CustomerTagScreenPopWindow show(View anchor) {
            CustomerTagScreenPopWindow window = new CustomerTagScreenPopWindow(context, selectedPosition, tags);
            window.context = context;
            window.listener = listener;
            window.initView();
            window.setAnimationStyle(R.style.popwin_anim);
            window.showAsDropDown(anchor);
            return window;
        }
    }

    public interface OnSelectListener {
        void onSelect(Integer position);
    }
}
