// Stand-in for the hyphenate IM SDK (not served by any registry): told by EMCallManager when the
// state of the voice call changes; only the members the app calls.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {

    enum CallState {
        IDLE, CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED, NETWORK_UNSTABLE, NETWORK_NORMAL
    }

    enum CallError {
        ERROR_NONE, REJECTED, ERROR_TRANSPORT, ERROR_UNAVAILABLE, ERROR_BUSY, ERROR_NORESPONSE,
        ERROR_LOCAL_SDK_VERSION_OUTDATED, ERROR_REMOTE_SDK_VERSION_OUTDATED, ERROR_NO_DATA
    }

    void onCallStateChanged(CallState callState, CallError error);
}
