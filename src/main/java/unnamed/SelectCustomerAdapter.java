/*
 * A reduced customer list for picking customers: each row shows an avatar, name, selection icon
 * and an install hint. onCreateViewHolder and onBindViewHolder forward to the public createHolder
 * and bindHolder, and taps go to the listener by position. The list is held by reference;
 * setCustomers swaps it and rebinds all rows, so selection icons follow each entity's isSelect
 * flag.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMCustomerEntity;

import java.util.List;

public class SelectCustomerAdapter extends RecyclerView.Adapter {

    private List<IMCustomerEntity> customers;
    private LayoutInflater inflater;
    private OnSelectCustomerClickListener listener;
    /**
     * Stays false with the one-argument constructor, which hides the selection icon on every row.
     */
    private boolean showCheckbox;

    public SelectCustomerAdapter(List<IMCustomerEntity> customers, boolean showCheckbox) {
        this.customers = customers;
        this.showCheckbox = showCheckbox;
        // Inflation uses AppConfig.context, not the parent view's context.
        this.inflater = LayoutInflater.from(AppConfig.context);
    }

    public SelectCustomerAdapter(List<IMCustomerEntity> customers) {
        this.customers = customers;
        this.inflater = LayoutInflater.from(AppConfig.context);
    }

    public List<IMCustomerEntity> getCustomers() {
        return customers;
    }

    public void setCustomers(List<IMCustomerEntity> customers) {
        this.customers = customers;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public SelectCustomerViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectCustomerViewHolder(inflater.inflate(R.layout.item_im_select_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelectCustomerViewHolder) holder, position);
    }

    public void bindHolder(@NonNull SelectCustomerViewHolder holder, final int position) {
        final IMCustomerEntity customer = customers.get(position);
        ImageLoader.getInstance().loadUrl(holder.avatar, customer.imagesUrl, new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
        // A null or empty name is shown as empty text.
        holder.name.setText(TextUtils.isEmpty(customer.memberName) ? "" : customer.memberName);
        // The icon follows the entity's isSelect flag; below it, the no-install hint shows when
        // queenShopkeeperInstall is null or 1 and is hidden for any other value.
        holder.selectStatus.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        holder.selectStatus.setImageResource(customer.isSelect ? R.mipmap.ic_select_frame_checked : R.mipmap.ic_select_frame_default);
        //是否安装店长端
        holder.noInstall.setVisibility(customer.queenShopkeeperInstall != null && customer.queenShopkeeperInstall != 1 ? View.GONE : View.VISIBLE);
        // The click reports the position captured at bind time; this adapter does not change
        // isSelect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelectCustomerClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return customers != null ? customers.size() : 0;
    }

    public IMCustomerEntity getCustomer(int position) {
        // Throws from List.get for a position outside the list.
        return customers.get(position);
    }

    public void setOnItemClickListener(OnSelectCustomerClickListener listener) {
        this.listener = listener;
    }

    public interface OnSelectCustomerClickListener {
        void onSelectCustomerClick(int position);
    }

    public static class SelectCustomerViewHolder extends RecyclerView.ViewHolder {
        ImageView selectStatus;
        ImageView avatar;
        TextView name;
        TextView noInstall;

        public SelectCustomerViewHolder(View view) {
            super(view);

            selectStatus = view.findViewById(R.id.iv_select_status);
            avatar = view.findViewById(R.id.iv_user_head_portrait);
            name = view.findViewById(R.id.tv_customer_name);
            noInstall = view.findViewById(R.id.tv_no_install);
        }
    }
}
