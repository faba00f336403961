// Stand-in for the hyphenate easeui kit (not served by any registry): avatar look (shape 1 =
// round); only the members the app calls.
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {

    private int avatarShape;

    public int getAvatarShape() {
        return avatarShape;
    }

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }
}
