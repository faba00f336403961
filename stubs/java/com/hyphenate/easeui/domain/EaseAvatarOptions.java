// Stand-in for the hyphenate easeui kit (not served by any registry): the avatar look the app sets
// (shape 1 = round), which nothing here draws by, so it is not kept; only the members the app calls.
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {

    public void setAvatarShape(int avatarShape) {
    }
}
