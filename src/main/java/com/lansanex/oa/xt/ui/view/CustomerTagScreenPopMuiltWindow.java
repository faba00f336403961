/*
 * Shows a full-width dropdown popup with a two-column grid of CustomerScreenEntity.Item entries
 * that the user can check and uncheck, plus reset and confirm buttons. Callers go through
 * Builder.show, which builds the window, copies in the listener, runs initView, sets the animation
 * and shows it below the anchor. The item objects the caller passes in are the ones toggled:
 * clicks and reset write isChecked straight into them, so after onConfirm the caller reads the
 * choice from its own list. Every dismiss also releases the ButterKnife bindings.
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
import com.lansanex.oa.xt.data.entity.CustomerScreenEntity;
import com.lansanex.oa.xt.ui.adapter.CustomerTagScreenMutilWindowAdapter;

import java.util.List;

public class CustomerTagScreenPopMuiltWindow extends PopupWindow {
    private Context context;
    private List<CustomerScreenEntity.Item> items;
    private RecyclerView recyclerView;
    private View contentView;
    private CustomerTagScreenMutilWindowAdapter adapter;
    private OnConfirmListener listener;
    private Unbinder unbinder;

    /**
     * Private so a window is only made through Builder.show, which must run initView before
     * showing it; the list reference is kept as given.
     */
    private CustomerTagScreenPopMuiltWindow(Context context, List<CustomerScreenEntity.Item> items) {
        super(context);
        this.context = context;
        this.items = items;
    }

    private void initView() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Outside touches only dismiss a PopupWindow when a background is set, so an empty
        // BitmapDrawable is supplied here.
        setBackgroundDrawable(new BitmapDrawable());

        // Inflated with a null parent, so the size comes from setWidth and setHeight below rather
        // than the layout's root params.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_customer_tag_screen_window, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height is what older platforms use; showAsDropDown replaces it on API 24
        // and later.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        recyclerView = contentView.findViewById(R.id.recycler_screen_list);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CustomerTagScreenMutilWindowAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(items);

        // Taps on the root that no child consumes, such as the backdrop, close the popup without
        // calling the listener; any toggles made so far stay in the items.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes items directly, so tapping the same cell twice restores its
                // first state; the whole grid is then redrawn, not just that cell.
                items.get(i).isChecked = !items.get(i).isChecked;
                adapter.notifyDataSetChanged();
            }
        });

        // Must follow setContentView, since the binding looks up the reset and confirm views
        // inside contentView and routes them to onClickReset and onClickConfirm.
        unbinder = ButterKnife.bind(this, contentView);
    }

    @OnClick(R.id.tv_screen_reset)
    public void onClickReset() {
        // Clears every item, including ones already checked when the popup opened; the window
        // stays open.
        for (CustomerScreenEntity.Item item : items) {
            item.isChecked = false;
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_screen_confirm)
    public void onClickConfirm() {
        // The popup closes and its bindings are released before the listener runs; onConfirm
        // carries no data, so the caller reads isChecked itself.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    public void dismiss() {
        // unbinder is null only if initView has not run yet.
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
            // Example: a 1920 px tall display with the anchor's visible bottom at 300 px gives a
            // 1620 px tall popup.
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
        private List<CustomerScreenEntity.Item> items;
        private OnConfirmListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(List<CustomerScreenEntity.Item> items) {
            this.items = items;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A listener left unset means confirm only closes the window; the returned window lets the
         * caller dismiss it later.
         */
        public CustomerTagScreenPopMuiltWindow show(View anchor) {
            CustomerTagScreenPopMuiltWindow window = new CustomerTagScreenPopMuiltWindow(context, items);
            window.context = context;
            window.listener = listener;
            window.initView();
            window.setAnimationStyle(R.style.popwin_anim);
            window.showAsDropDown(anchor);
            return window;
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
