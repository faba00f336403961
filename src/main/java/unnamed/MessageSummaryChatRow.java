/*
 * Builds a chat row's views in code and fills them for each message. onInflateView creates the
 * nick, digest and thumbnail views. onSetUpView aligns them by message direction and binds the
 * text and the image. The find-by-id and update hooks are left empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import java.io.File;

/**
 * 聊天行（代码构建）：发送者昵称、消息摘要，图片和视频另显示缩略图；发出的消息靠右
 */
class MessageSummaryChatRow extends EaseChatRow {

    private TextView nickView;
    private TextView contentView;
    private ImageView thumbnailView;

    MessageSummaryChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        nickView = new TextView(context);
        contentView = new TextView(context);
        thumbnailView = new ImageView(context);
        // maxWidth and maxHeight take effect only with adjustViewBounds on. The 120 is in dp, for
        // example 240 px at density 2.0.
        thumbnailView.setAdjustViewBounds(true);
        thumbnailView.setMaxWidth((int) (120 * getResources().getDisplayMetrics().density));
        thumbnailView.setMaxHeight((int) (120 * getResources().getDisplayMetrics().density));
        // Wrapped, so that the gravity set for a sent message moves them to the right.
        addView(nickView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(thumbnailView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The views were created in onInflateView and kept in fields, so there is nothing to look up.
     */
    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        // Both directions are handled on every setup, so the alignment never carries over from a
        // previous message.
        setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
        EaseUserUtils.setUserNick(message.getFrom(), nickView);
        contentView.setText(EaseCommonUtils.getMessageDigest(message, context));
        String thumbnail = null;
        if (message.getBody() instanceof EMImageMessageBody) {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            // A local file that still exists is preferred over the remote thumbnail, which avoids
            // a network fetch.
            thumbnail = body.getLocalUrl() != null && new File(body.getLocalUrl()).exists() ? body.getLocalUrl() : body.getThumbnailUrl();
        } else if (message.getBody() instanceof EMVideoMessageBody) {
            thumbnail = ((EMVideoMessageBody) message.getBody()).getThumbnailUrl();
        }
        // With no thumbnail, as for a text message, the view is collapsed so it takes no space.
        // Both branches set visibility, so the state left by a previous call never carries over.
        if (TextUtils.isEmpty(thumbnail)) {
            thumbnailView.setVisibility(GONE);
        } else {
            thumbnailView.setVisibility(VISIBLE);
            Glide.with(context).load(thumbnail).into(thumbnailView);
        }
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
    }
}
