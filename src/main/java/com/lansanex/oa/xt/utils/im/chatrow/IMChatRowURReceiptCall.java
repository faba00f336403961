/*
 * Renders a chat row for a receipt card message: the text body plus a JSON card from the "msg"
 * attribute that gives a customer name and avatar. onFindViewById fills the view fields that
 * onSetUpView then populates. Tapping the card checks the friend relationship between the card's
 * customer and the logged-in user through the IM API. A status of 1 opens the chat screen for the
 * customer's IM user, and any other status builds a hint dialog. The request is bound to the
 * hosting BaseSimpleActivity's lifecycle.
 */
package com.lansanex.oa.xt.utils.im.chatrow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.base.BaseSimpleActivity;
import com.lansanex.oa.xt.data.entity.IMChatURReceiptEntity;
import com.lansanex.oa.xt.data.entity.IMStatusEntity;
import com.lansanex.oa.xt.ui.activity.im.IMChatActivity;
import com.lansanex.oa.xt.ui.dialog.IMHintDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import unnamed.BaseImObserver;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.JsonUtils;
import unnamed.ResourceUtils;
import unnamed.RxSchedulers;
import unnamed.UserManager;

/**
 * 回执名片
 */
public class IMChatRowURReceiptCall extends EaseChatRow {

    private TextView chatContentView;
    private TextView customerNameView;
    private ImageView avatarView;
    private View customerLayout;

    public IMChatRowURReceiptCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    public void onInflateView() {
        inflater.inflate(R.layout.view_im_row_ur_receipt_message, this);
    }

    @Override
    public void onFindViewById() {
        chatContentView = ((TextView) findViewById(R.id.tv_chat_content));
        customerNameView = ((TextView) findViewById(R.id.tv_customer_name));
        avatarView = ((ImageView) findViewById(R.id.iv_customer_avatar));
        customerLayout = findViewById(R.id.customer_layout);
    }

    @Override
    public void onSetUpView() {
        // The body is cast to a text body, so only text messages may use this row; the card itself
        // is read from a string attribute.
        EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
        chatContentView.setText(textMessageBody.getMessage());
        // A missing attribute decodes from an empty string; if the result is null, the name,
        // avatar and click listener are not set.
        final IMChatURReceiptEntity receiptEntity = JsonUtils.fromJson(message.
                        getStringAttribute("msg", ""),
                IMChatURReceiptEntity.class);
        if (receiptEntity != null) {
            customerNameView.setText(receiptEntity.customerName);
            // Loads the avatar from the card's URL, with options built from the default avatar
            // drawable.
            ImageLoader.getInstance().display(avatarView, receiptEntity.headerUrl, new ImageOptions
                    .ImageOptionsBuilder(R.drawable.ic_default_avatar));
            customerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCustomerChat(receiptEntity);
                }
            });
        }
    }

    /**
     * Only a BaseSimpleActivity context can run the check, since its loading views and lifecycle
     * binding are used; otherwise the tap is ignored.
     */
    private void openCustomerChat(final IMChatURReceiptEntity customerEntity) {
        final BaseSimpleActivity activity;
        if (context instanceof BaseSimpleActivity) {
            activity = (BaseSimpleActivity) context;
        } else {
            return;
        }
        // Passes the session token, the card customer's id and the current user's id;
        // bindUntilEvent(DESTROY) drops the subscription once the activity is destroyed.
        AppApplication.getInstance().getAppComponent().getUserComponent()
                .getImApi().getFriendRelationshipStatus(UserManager.getInstance().getToken(),
                Long.valueOf(customerEntity.crmUserId),
                Long.valueOf(UserManager.getInstance().getUser().imHxUserEntity.crmUserId))
                .compose(RxSchedulers.applySchedulers())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMStatusEntity>() {

                    @Override
                    public void onStart() {
                        // Each callback checks isDestroyed so that no view of a destroyed activity
                        // is touched.
                        if (!activity.isDestroyed()) {
                            // Shows the loading string through showError for the duration of the
                            // request; onFinish then calls showEmpty.
                            activity.showError(ResourceUtils.getString(R.string.main_loading));
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!activity.isDestroyed()) {
                            activity.showEmpty();
                        }
                    }

                    @Override
                    public void onSuccess(IMStatusEntity entity) {
                        if (!activity.isDestroyed()) {
                            if (entity.status == 1) {
                                // Starts the chat screen from the row's context with chatType 1
                                // and the card's IM user id as userId.
                                Intent intent = new Intent(IMChatRowURReceiptCall.this.getContext(), IMChatActivity.class);
                                intent.putExtra("chatType", 1);
                                intent.putExtra("userId", customerEntity.hxUserId);
                                IMChatRowURReceiptCall.this.getContext().startActivity(intent);
                            } else {
                                // Any status other than 1 builds a hint dialog with the
                                // relationship-release text instead of opening the chat.
                                IMHintDialog.newBuilder(activity).setTitle(ResourceUtils.getString(R.string
                                        .main_hint)).setContent(ResourceUtils.getString(R.string
                                        .im_release_relationship_hint)).build();
                            }
                        }
                    }
                });
    }

    @Override
    public void onViewUpdate(EMMessage msg) {

    }

}
