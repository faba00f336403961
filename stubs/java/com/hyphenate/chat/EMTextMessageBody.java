// Stand-in for the hyphenate IM SDK (not served by any registry): text body of a message; only
// the members the app calls.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
