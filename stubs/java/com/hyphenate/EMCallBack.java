// Stand-in for the hyphenate IM SDK (not served by any registry): result callback of an
// asynchronous SDK call; only the members the app calls.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
