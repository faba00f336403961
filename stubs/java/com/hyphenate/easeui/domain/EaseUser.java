// Stand-in for the hyphenate easeui kit (not served by any registry): a user's nickname and avatar
// (the IM name it is made with is not read); only the members the app calls.
package com.hyphenate.easeui.domain;

public class EaseUser {

    private String nickname;
    private String avatar;

    public EaseUser(String username) {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
