/*
 * Shows a bottom sheet for one conversation, with its avatar, its name and a button that pins or
 * unpins it. The pinned set is a string list stored through CacheManager under
 * "key_topping_username". The button flips whether this username is in that list, writes the list
 * back and notifies the listener. The constructors inflate nothing. ToppingBuilder.build() must
 * copy the activity, username and group flag into the dialog before createView(), because
 * createView inflates through the activity and bindData reads those fields. createView must also
 * run before show(), so that onCreate has a view to set.
 */
package com.lansanex.oa.xt.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseUserUtils;
import com.lansanex.oa.xt.R;

import java.util.List;

import unnamed.AppConfig;
import unnamed.DensityUtil2;
import unnamed.DialogUtils;
import unnamed.CacheManager;
import unnamed.ScreenUtil;

/**
 * 会话置顶弹窗
 */
public class IMConversationToppingDialog extends Dialog {

    private View rootView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView toppingButton;

    /**
     * Used for inflation and for single-user avatars. It is null until the builder assigns it.
     */
    private Activity activity;
    private String username;
    /**
     * Chooses group or single-user lookup for the avatar and name in bindData().
     */
    private boolean group;

    private ToppingListener toppingListener;

    public IMConversationToppingDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public IMConversationToppingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void createView() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        rootView = layoutInflater.inflate(R.layout.dialog_im_conversation_topping, null);

        findViews();
        setListeners();
        bindData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(rootView);
    }

    private void findViews() {
        avatarView = (ImageView) rootView.findViewById(R.id.iv_head_portrait);
        nameView = (TextView) rootView.findViewById(R.id.tv_conversation_name);
        toppingButton = (TextView) rootView.findViewById(R.id.btn_topping);
    }

    private void setListeners() {
        toppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a read-modify-write of the stored list. For example, stored [a, b] with
                // username b becomes [a] (unpinned), and with username c it becomes [a, b, c]
                // (pinned at the end).
                List<String> list = CacheManager.getInstance().getStringList("key_topping_username");
                if (list.contains(username)) {
                    list.remove(username);
                } else {
                    list.add(username);
                }
                // Writes the whole list back under the same key; isTopping() and later dialogs
                // read it from there.
                CacheManager.getInstance().putStringList("key_topping_username", list);
                // The listener is told only after the write, so it can re-read the pinned list and
                // see the new state.
                if (toppingListener != null) {
                    toppingListener.onToppingChanged();
                }
                dismiss();
            }
        });
    }

    private void bindData() {
        if (group) {
            // Group avatars load with the app-wide context from AppConfig; single-user avatars
            // load with the activity.
            EaseUserUtils.setGroupAvatar(AppConfig.context, username, avatarView);
            EaseUserUtils.setGroupName(username, nameView);
        } else {
            EaseUserUtils.setUserAvatar(activity, username, avatarView);
            EaseUserUtils.setUserNick(username, nameView);
        }
        // The label reflects the state at bind time: a pinned conversation shows the
        // cancel-pinning text, any other shows the pin text. It is never refreshed, because the
        // dialog dismisses after one tap.
        toppingButton.setText(isTopping(username) ? R.string.im_conversation_cancel_topping : R.string.im_conversation_topping);
    }

    private boolean isTopping(String username) {
        return CacheManager.getInstance().getStringList("key_topping_username").contains(username);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), once the content view is set: full screen width, 240dp tall,
        // anchored to the bottom with the bottom animation style.
        DialogUtils.setDialogLayout(activity, this, ScreenUtil.getScreenWidth(), DensityUtil2.dp2px(240.0F), 1f);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Bottom_Animation);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public static ToppingBuilder newBuilder(Activity activity) {
        return new ToppingBuilder(activity);
    }

    public interface ToppingListener {
        void onToppingChanged();
    }

    public static class ToppingBuilder {

        private Activity activity;
        private String username;
        private boolean group;
        private ToppingListener toppingListener;

        public ToppingBuilder(Activity activity) {
            this.activity = activity;
        }

        public ToppingBuilder setUsername(String username) {
            this.username = username;
            return this;
        }

        public ToppingBuilder setGroup(boolean isGroup) {
            this.group = isGroup;
            return this;
        }

        public ToppingBuilder setToppingListener(ToppingListener listener) {
            this.toppingListener = listener;
            return this;
        }

        /**
         * Order matters. Fields are copied before createView() because bindData reads them, and
         * show() comes last so onCreate finds rootView. The returned dialog is already showing.
         */
        public IMConversationToppingDialog build() {
            IMConversationToppingDialog dialog = new IMConversationToppingDialog(this.activity);
            dialog.activity = this.activity;
            dialog.username = this.username;
            dialog.group = this.group;
            dialog.toppingListener = this.toppingListener;
            dialog.createView();
            dialog.show();
            return dialog;
        }
    }
}
