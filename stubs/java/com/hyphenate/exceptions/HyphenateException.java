// Stand-in for the hyphenate IM SDK (not served by any registry): checked exception of SDK calls;
// only the members the app calls.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(int errorCode, String description) {
        // This stub drops the error code. The SDK's exception keeps it and returns it from
        // getErrorCode().
        super(description);
    }
}
