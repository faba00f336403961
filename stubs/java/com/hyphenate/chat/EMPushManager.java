// Stand-in for the hyphenate IM SDK (not served by any registry): push settings of the logged-in
// user, kept in memory; only the members the app calls.
package com.hyphenate.chat;

public class EMPushManager {

    private String pushNickname;

    EMPushManager() {
    }

    /**
     * This always reports success and only records the name, where the SDK sends it to the server.
     */
    public boolean updatePushNickname(String nickname) {
        pushNickname = nickname;
        return true;
    }
}
