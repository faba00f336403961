/*
 * Renders customer rows for a RecyclerView: avatar, name, follow-level badge, a details line
 * joined with " | ", a tag icon, an install hint and an optional selection icon. Text, grade
 * labels and tag icons are looked up through DisplayLabels from the entity's numeric codes.
 * onCreateViewHolder and onBindViewHolder forward to the public createHolder and bindHolder, and
 * taps are reported to the listener by position. setCustomers replaces the list by reference and
 * rebinds all rows.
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

public class CustomerAdapter extends RecyclerView.Adapter {

    private List<IMCustomerEntity> customers;
    private LayoutInflater inflater;
    private OnCustomerClickListener listener;
    private boolean showCheckbox;

    public CustomerAdapter(List<IMCustomerEntity> customers, boolean showCheckbox) {
        this.customers = customers;
        this.showCheckbox = showCheckbox;
        this.inflater = LayoutInflater.from(AppConfig.context);
    }

    public CustomerAdapter(List<IMCustomerEntity> customers) {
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
    public CustomerViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomerViewHolder(inflater.inflate(R.layout.item_im_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((CustomerViewHolder) holder, position);
    }

    public void bindHolder(@NonNull CustomerViewHolder holder, final int position) {
        final IMCustomerEntity customer = customers.get(position);
        ImageLoader.getInstance().loadUrl(holder.avatar, customer.imagesUrl, new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
        holder.name.setText(TextUtils.isEmpty(customer.memberName) ? "" : customer.memberName);
        // The badge is hidden when no grade text comes back and shown again otherwise, since a
        // recycled holder may have been hidden by an earlier bind.
        String followLevelText = DisplayLabels.getGradeCode(customer.followlevel);
        if (TextUtils.isEmpty(followLevelText)) {
            holder.followLevel.setVisibility(View.GONE);
        } else {
            holder.followLevel.setVisibility(View.VISIBLE);
            holder.followLevel.setText(followLevelText);
        }
        // Builds the details line from customer type, project type and level, skipping any code
        // equal to 0; the first two parts each append a trailing " | ".
        StringBuffer sb = new StringBuffer();
        if ((customer.memberType != 0)
        ) {
            sb.append(DisplayLabels.getCustomerTypeLabel(customer.memberType)).append(" | ");
        }

        if ((customer.projectType != 0)
        ) {
            sb.append(DisplayLabels.getProjectTypeLabel(customer.projectType)).append(" | ");
        }

        if (customer.levelId != 0) {
            sb.append(DisplayLabels.getProjectLevelLabel(customer.levelId));
        }


        // Trims a dangling separator left when the level is 0: type and project type alone give "A
        // | B | ", which becomes "A | B"; all three codes at 0 give an empty line.
        if (!TextUtils.isEmpty(sb.toString())) {
            if (sb.toString().endsWith(" | ")) {
                sb.delete(sb.length() - 3, sb.length());
            }
        }

        holder.details.setText(sb.toString());
        // Both tag views are hidden before deciding, so a recycled row never keeps another
        // customer's icon.
        holder.tag.setVisibility(View.GONE);
        holder.tagV2.setVisibility(View.GONE);
        final int tagIcon = DisplayLabels.getCustomerTagIcon(customer.tag);
        // An icon id of 0 or less means no icon; special tags go into tagV2 and all others into
        // the regular tag view.
        if (tagIcon > 0) {
            if (DisplayLabels.isSpecialCustomerTag(customer.tag)){
                holder.tagV2.setVisibility(View.VISIBLE);
                holder.tagV2.setImageResource(tagIcon);
            } else {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setImageResource(tagIcon);
            }
        }

        // The selection icon follows isSelect; below it, the no-install hint is shown when
        // queenShopkeeperInstall is null or 1 and hidden for any other value, e.g. 0.
        holder.selectStatus.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        holder.selectStatus.setImageResource(customer.isSelect ? R.mipmap.ic_select_frame_checked : R.mipmap.ic_select_frame_default);
        //是否安装店长端
        holder.noInstall.setVisibility(customer.queenShopkeeperInstall != null && customer.queenShopkeeperInstall != 1 ? View.GONE : View.VISIBLE);
        // Reports the bind-time position; selection state is not changed here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCustomerClick(position);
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
        return customers.get(position);
    }

    public void setOnItemClickListener(OnCustomerClickListener listener) {
        this.listener = listener;
    }

    public interface OnCustomerClickListener {
        void onCustomerClick(int position);
    }

    /**
     * Holder for one row; followLevel, tag and tagV2 are shown or hidden on every bind.
     */
    public static class CustomerViewHolder extends RecyclerView.ViewHolder {
        ImageView selectStatus;
        ImageView avatar;
        TextView followLevel;
        TextView name;
        TextView details;
        TextView noInstall;
        ImageView tag;
        ImageView tagV2;

        public CustomerViewHolder(View view) {
            super(view);

            selectStatus = view.findViewById(R.id.iv_select_status);
            avatar = view.findViewById(R.id.iv_user_head_portrait);
            name = view.findViewById(R.id.tv_customer_name);
            followLevel = view.findViewById(R.id.tv_follow_level);
            details = view.findViewById(R.id.tv_customer_details);
            noInstall = view.findViewById(R.id.tv_no_install);
            tag = view.findViewById(R.id.iv_customer_tag);
            tagV2 = view.findViewById(R.id.iv_customer_tag_v2);
        }
    }
}
