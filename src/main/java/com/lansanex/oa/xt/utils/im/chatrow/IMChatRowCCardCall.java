/*
 * Renders a chat row for a customer business card message. The row shows the text body, then
 * decodes a JSON card from the message's "msg" attribute into name, type, project, agency level
 * and avatar. Views are looked up in onFindViewById and filled in onSetUpView, so the lookup must
 * run first. Tapping the card asks the IM API for the friend relationship between the card's
 * customer and the logged-in user: a status of 1 opens customer details, and any other status
 * builds a hint dialog. The request is tied to the hosting BaseSimpleActivity's lifecycle.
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
import com.lansanex.oa.xt.data.entity.IMChatCCardEntity;
import com.lansanex.oa.xt.data.entity.IMStatusEntity;
import com.lansanex.oa.xt.ui.activity.im.IMCustomerDetailsActivity;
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
 * C端名片
 */
public class IMChatRowCCardCall extends EaseChatRow {

    private TextView chatContentView;
    private TextView customerNameView;
    private TextView customerTypeView;
    private TextView customerProjectView;
    private TextView agentLevelView;
    private ImageView avatarView;
    private View customerLayout;

    public IMChatRowCCardCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    public void onInflateView() {
        inflater.inflate(R.layout.view_im_row_c_card_message, this);
    }

    @Override
    public void onFindViewById() {
        // Each cast assumes the inflated layout holds a view of that type under that id; a
        // mismatch throws ClassCastException when the row is built.
        chatContentView = ((TextView) findViewById(R.id.tv_chat_content));
        customerNameView = ((TextView) findViewById(R.id.tv_customer_name));
        customerTypeView = ((TextView) findViewById(R.id.tv_customer_type));
        customerProjectView = ((TextView) findViewById(R.id.tv_customer_project));
        agentLevelView = ((TextView) findViewById(R.id.tv_customer_agent_level));
        avatarView = ((ImageView) findViewById(R.id.iv_customer_avatar));
        customerLayout = findViewById(R.id.customer_layout);
    }

    @Override
    public void onSetUpView() {
        // The body is cast to a text body, so this row must only be given text messages; the card
        // data travels in a string attribute alongside the body.
        EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
        chatContentView.setText(textMessageBody.getMessage());
        // A missing attribute yields an empty string; when decoding gives null, the card fields
        // and click listener are left as they were.
        final IMChatCCardEntity cardEntity = JsonUtils.fromJson(message.getStringAttribute("msg", ""), IMChatCCardEntity.class);
        if (cardEntity != null) {
            customerNameView.setText(cardEntity.customerName);
            customerTypeView.setText(cardEntity.customerType);
            customerProjectView.setText(cardEntity.project);
            agentLevelView.setText(cardEntity.agencyLevel);
            // The avatar comes from the card's URL, with options built from the default avatar
            // drawable.
            ImageLoader.getInstance().display(avatarView, cardEntity.headerUrl, new ImageOptions
                    .ImageOptionsBuilder(R.drawable.ic_default_avatar));
            customerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCustomerDetails(cardEntity);
                }
            });
        }
    }

    /**
     * Needs the context to be a BaseSimpleActivity for its loading views and lifecycle binding;
     * with any other context the tap does nothing.
     */
    private void openCustomerDetails(final IMChatCCardEntity customerEntity) {
        final BaseSimpleActivity activity;
        if (context instanceof BaseSimpleActivity) {
            activity = (BaseSimpleActivity) context;
        } else {
            return;
        }
        // Sends the session token, the card customer's id and the current user's id;
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed.
        AppApplication.getInstance().getAppComponent().getUserComponent()
                .getImApi().getFriendRelationshipStatus(UserManager.getInstance().getToken(),
                Long.valueOf(customerEntity.crmUserId),
                Long.valueOf(UserManager.getInstance().getUser().imHxUserEntity.crmUserId))
                .compose(RxSchedulers.applySchedulers())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseImObserver<IMStatusEntity>() {
                    @Override
                    public void onStart() {
                        // Callbacks can arrive around destruction, so each one checks isDestroyed
                        // before touching the activity's views.
                        if (!activity.isDestroyed()) {
                            // The loading string is shown through the activity's showError view
                            // while the request runs, and onFinish replaces it with showEmpty.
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
                                // Starts the details screen from the row's own context, passing
                                // the customer id and the IM user id as extras.
                                Intent intent = new Intent(IMChatRowCCardCall.this.getContext(), IMCustomerDetailsActivity.class);
                                intent.putExtra("key_customer_id", customerEntity.crmUserId);
                                intent.putExtra("key_hx_user_id", customerEntity.hxUserId);
                                IMChatRowCCardCall.this.getContext().startActivity(intent);
                            } else {
                                // For any status other than 1, builds a hint dialog with the
                                // relationship-release hint text and does not navigate.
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
