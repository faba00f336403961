/*
 * Binds one titled section of chat image and video messages for a grouped list: the header shows
 * the section title and each cell shows a thumbnail, plus a duration badge for videos. The
 * constructor hands the item and header layouts to the GroupedSection parent, which calls
 * createItemHolder/bindItem for cells and createHeaderHolder/bindHeader for the header. The items
 * list is kept by reference, so getItems hands out the same list the cells are bound from. Taps on
 * a cell reach the listener set through setOnPictureClickListener, if one is set.
 */
package unnamed;

import android.webkit.URLUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.util.DateUtils;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.data.entity.IMPictureVideoEntity;

import java.io.File;
import java.util.List;

public class ChatMediaAdapter extends GroupedSection {
    private String title;
    private List<IMPictureVideoEntity> items;

    private OnPictureClickListener listener;

    public ChatMediaAdapter(String title, List<IMPictureVideoEntity> items) {
        super(GroupedSectionParams.builder()
                .itemLayout(R.layout.view_im_chat_image_video_item)
                .headerLayout(R.layout.view_im_chat_image_video_item_header)
                .build());

        this.title = title;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Reports zero cells whenever CollectionUtils.isEmpty says the list is empty, so the
        // section then binds no cells.
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        final IMPictureVideoEntity entity = items.get(position);
        // The duration badge is hidden first because holders are recycled; only the video branch
        // turns it back on, so an image cell never keeps a badge from a video bound earlier.
        h.durationLayout.setVisibility(View.GONE);

        if (entity.message.getType() == EMMessage.Type.IMAGE) {
            EMImageMessageBody body = (EMImageMessageBody) entity.message.getBody();
            // A local copy that exists on disk is preferred; otherwise the image is fetched from
            // its remote URL, with the default picture shape as placeholder.
            File local = new File(body.getLocalUrl());
            if (local.exists()) {
                ImageLoader.getInstance().loadFile(h.thumbnail, local, new ImageOptions.ImageOptionsBuilder(R.drawable.im_default_picture_shape));
            } else {
                ImageLoader.getInstance().loadUrl(h.thumbnail, body.getRemoteUrl(), new ImageOptions.ImageOptionsBuilder(R.drawable.im_default_picture_shape));
            }
        } else if (entity.message.getType() == EMMessage.Type.VIDEO) {
            EMVideoMessageBody body = (EMVideoMessageBody) entity.message.getBody();
            // Videos also try the local file first; only when it is absent does the thumbnail URL
            // decide between a network load and a local file load.
            File local = new File(body.getLocalUrl());
            if (local.exists()) {
                ImageLoader.getInstance().loadFile(h.thumbnail, local, new ImageOptions.ImageOptionsBuilder(R.drawable.im_default_picture_shape));
            } else {
                // remote thumbnails load by URL, local ones from the file
                if (URLUtil.isNetworkUrl(body.getThumbnailUrl())) {
                    ImageLoader.getInstance().loadUrl(h.thumbnail, body.getThumbnailUrl(), new ImageOptions.ImageOptionsBuilder(R.drawable.im_default_picture_shape));
                } else {
                    ImageLoader.getInstance().loadFile(h.thumbnail, new File(body.getThumbnailUrl()), new ImageOptions.ImageOptionsBuilder(R.drawable.im_default_picture_shape));
                }

            }

            h.durationLayout.setVisibility(View.VISIBLE);
            // The duration is multiplied by 1000 and floored at 1000 before DateUtils.toTime
            // formats it, so a duration of 0 is passed as 1000 and 5 as 5000.
            h.durationText.setText(DateUtils.toTime((body.getDuration() * 1000) > 1000 ? (body.getDuration() * 1000) : 1000));
        }

        // Each cell gets 2dp top padding and 2dp right padding, except every fourth item
        // (positions 3, 7, 11, ...) where (position + 1) % 4 is 0 and the right padding is 0.
        h.blockView.setPadding(0, ResourceUtils.getDimensionPixelSize(R.dimen.dimen_2dp), ((position + 1) % 4) == 0 ? 0 : ResourceUtils.getDimensionPixelSize(R.dimen.dimen_2dp), 0);

        // The handler captures this cell's entity, not its position, and does nothing while no
        // listener is set.
        h.blockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPictureClick(entity);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createHeaderHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
        HeaderViewHolder h = (HeaderViewHolder) holder;
        // The header shows the title passed to the constructor.
        h.timeText.setText(title);
    }

    /**
     * Returns the list field itself, so changes made through it affect what the cells show.
     */
    public List<IMPictureVideoEntity> getItems() {
        return items;
    }

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the entity of the tapped cell.
     */
    public interface OnPictureClickListener {
        void onPictureClick(IMPictureVideoEntity entity);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeText;

        HeaderViewHolder(View v) {
            super(v);
            timeText = (TextView) v.findViewById(R.id.tv_time);
        }
    }

    /**
     * Holds one cell's views; blockView is the padded, clickable container and durationLayout
     * wraps durationText for videos.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View blockView;
        private View durationLayout;
        private ImageView thumbnail;
        private TextView durationText;

        ItemViewHolder(View v) {
            super(v);

            blockView = v.findViewById(R.id.block_view);
            durationLayout = v.findViewById(R.id.ll_video_duration_layout);
            thumbnail = v.findViewById(R.id.iv_thumbnail);
            durationText = v.findViewById(R.id.tv_video_duration);
        }
    }
}
