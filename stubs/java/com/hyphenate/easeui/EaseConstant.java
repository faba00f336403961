// Stand-in for the hyphenate easeui kit (not served by any registry): intent keys and chat types;
// only the constants the app reads.
package com.hyphenate.easeui;

public class EaseConstant {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
}
