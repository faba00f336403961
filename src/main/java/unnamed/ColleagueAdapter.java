/*
 * Shows colleagues in a RecyclerView, each row with an avatar, nick, position name and an optional
 * selection icon. onCreateViewHolder and onBindViewHolder forward to the public createHolder and
 * bindHolder. In select mode the current user's row is forced to selected and made inert; every
 * other row reports taps by position to the listener. The list is held by reference, and
 * setColleagues swaps it and rebinds every row.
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
import com.lansanex.oa.xt.data.entity.IMColleagueEntity;

import java.util.List;

public class ColleagueAdapter extends RecyclerView.Adapter {

    private List<IMColleagueEntity> colleagues;
    private LayoutInflater inflater;
    private OnColleagueClickListener listener;
    /**
     * Whether rows show the selection icon; the one-argument constructor leaves it false.
     */
    private boolean showCheckbox;
    /**
     * Read only while binding, so it must be set before rows are bound for the current user's row
     * to be locked.
     */
    private boolean selectMode;

    public ColleagueAdapter(List<IMColleagueEntity> colleagues, boolean showCheckbox) {
        this.colleagues = colleagues;
        this.showCheckbox = showCheckbox;
        // The inflater is built from AppConfig.context rather than from the parent view passed to
        // onCreateViewHolder.
        this.inflater = LayoutInflater.from(AppConfig.context);
    }

    public ColleagueAdapter(List<IMColleagueEntity> colleagues) {
        this.colleagues = colleagues;
        this.inflater = LayoutInflater.from(AppConfig.context);
    }

    public List<IMColleagueEntity> getColleagues() {
        return colleagues;
    }

    public void setColleagues(List<IMColleagueEntity> colleagues) {
        this.colleagues = colleagues;
        // notifyDataSetChanged rebinds all rows, so icons reflect the isSelect flags of the new
        // list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public ColleagueViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColleagueViewHolder(inflater.inflate(R.layout.item_im_colleague, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ColleagueViewHolder) holder, position);
    }

    public void bindHolder(@NonNull ColleagueViewHolder holder, final int position) {
        IMColleagueEntity colleague;
        colleague = colleagues.get(position);
        ImageLoader.getInstance().loadUrl(holder.avatar, colleague.picUrl, new ImageOptions.ImageOptionsBuilder(R.drawable.ic_default_avatar));
        // 选择同事时，自己不能选择
        if (selectMode && colleague.userId == UserManager.getInstance().getUser().imHxUserEntity.crmUserId) {
            // The entity itself is marked selected, so code that reads isSelect from the list sees
            // the current user as chosen.
            colleague.isSelect = true;
            holder.selectStatus.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
            holder.selectStatus.setImageResource(R.mipmap.ic_select_frame_checked);
            holder.name.setText(TextUtils.isEmpty(colleague.nick) ? "" : colleague.nick);
            holder.position.setText(TextUtils.isEmpty(colleague.positionName) ? "" : colleague.positionName);
            // The empty handler replaces any listener a recycled holder still carries, so this row
            // cannot be tapped into another state.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // do nothing
                }
            });
            // Returns early so the general binding below does not overwrite the forced checked
            // icon.
            return;
        }

        // Other rows show the icon from the entity's own isSelect flag; a null or empty nick or
        // position name is shown as empty text.
        holder.selectStatus.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        holder.selectStatus.setImageResource(colleague.isSelect ? R.mipmap.ic_select_frame_checked : R.mipmap.ic_select_frame_default);
        holder.name.setText(TextUtils.isEmpty(colleague.nick) ? "" : colleague.nick);
        holder.position.setText(TextUtils.isEmpty(colleague.positionName) ? "" : colleague.positionName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time; this adapter never changes isSelect
                // itself, so the listener is what updates the entity and the row.
                if (listener != null) {
                    listener.onColleagueClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return colleagues != null ? colleagues.size() : 0;
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from List.get.
     */
    public IMColleagueEntity getColleague(int position) {
        return colleagues.get(position);
    }

    public void setOnItemClickListener(OnColleagueClickListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public interface OnColleagueClickListener {
        void onColleagueClick(int position);
    }

    public static class ColleagueViewHolder extends RecyclerView.ViewHolder {
        ImageView selectStatus;
        ImageView avatar;
        TextView name;
        TextView position;

        public ColleagueViewHolder(View view) {
            super(view);

            selectStatus = view.findViewById(R.id.iv_select_status);
            avatar = view.findViewById(R.id.iv_avatar);
            name = view.findViewById(R.id.tv_user_name);
            position = view.findViewById(R.id.tv_user_position);
        }
    }
}
