// Stand-in for the hyphenate easeui kit (not served by any registry): shows a user's or group's
// name and avatar from the profile provider set on EaseUI (avatar: a resource id or a url, loaded
// with Glide; without one, the kit's ease_default_avatar drawable); only the members the app calls.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

public class EaseUserUtils {

    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider != null ? provider.getUser(username) : null;
    }

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        EaseUser user = getUserInfo(username);
        showAvatar(context, user != null ? user.getAvatar() : null, imageView);
    }

    public static void setUserNick(String username, TextView textView) {
        if (textView == null) {
            return;
        }
        EaseUser user = getUserInfo(username);
        if (user != null && user.getNickname() != null) {
            textView.setText(user.getNickname());
        } else {
            textView.setText(username);
        }
    }

    public static void setGroupName(String groupId, TextView textView) {
        if (textView == null) {
            return;
        }
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        String name = provider != null ? provider.getGroupName(groupId) : null;
        textView.setText(TextUtils.isEmpty(name) ? groupId : name);
    }

    public static void setGroupAvatar(Context context, String groupId, ImageView imageView) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        List<String> urls = provider != null ? provider.getGroupAvatarUrls(groupId) : null;
        showAvatar(context, urls == null || urls.isEmpty() ? null : urls.get(0), imageView);
    }

    private static void showAvatar(Context context, String avatar, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(avatar)) {
            imageView.setImageResource(context.getResources().getIdentifier("ease_default_avatar", "drawable", context.getPackageName()));
            return;
        }
        if (TextUtils.isDigitsOnly(avatar)) {
            imageView.setImageResource(Integer.parseInt(avatar));
        } else {
            Glide.with(context).load(avatar).into(imageView);
        }
    }
}
