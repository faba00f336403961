// Stand-in for the hyphenate IM SDK (not served by any registry): command body (an action name,
// not shown to the user); only the members the app calls.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
