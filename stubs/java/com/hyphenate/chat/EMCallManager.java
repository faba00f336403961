// Stand-in for the hyphenate IM SDK (not served by any registry): the voice call of the in-memory
// IM server. make / answer / reject / end change the call state and tell the state listeners;
// incomingCall (server side) rings this user through the incoming-call broadcast. There is no
// audio: voice transfer is only a paused flag. Only the members the app calls.
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {

    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private EMCallStateChangeListener.CallState state = EMCallStateChangeListener.CallState.IDLE;
    private String remoteName;
    private boolean voicePaused;

    EMCallManager() {
    }

    public String getIncomingCallBroadcastAction() {
        Context context = EMClient.getInstance().getContext();
        return (context != null ? context.getPackageName() : "com.hyphenate") + ".action.incomingcall";
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only sets the state to CONNECTING and tells the local listeners; no one is rung, whereas the
     * SDK places the call to the other user.
     */
    public void makeVoiceCall(String username) throws HyphenateException {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        if (state != EMCallStateChangeListener.CallState.IDLE) {
            throw new HyphenateException(EMError.CALL_BUSY, "a call is in progress");
        }
        remoteName = username;
        changeState(EMCallStateChangeListener.CallState.CONNECTING, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    /**
     * Server side: a call from another user rings here.
     */
    public void incomingCall(String from) {
        if (state != EMCallStateChangeListener.CallState.IDLE) {
            return;
        }
        remoteName = from;
        state = EMCallStateChangeListener.CallState.CONNECTING;
        Context context = EMClient.getInstance().getContext();
        if (context != null) {
            Intent intent = new Intent(getIncomingCallBroadcastAction());
            intent.putExtra("from", from);
            intent.putExtra("type", "voice");
            context.sendBroadcast(intent);
        }
    }

    public void answerCall() throws HyphenateException {
        if (state == EMCallStateChangeListener.CallState.IDLE) {
            throw new HyphenateException(EMError.CALL_INVALID_ID, "no call to answer");
        }
        // Reports CONNECTED and then ACCEPTED locally at once; nothing reaches the caller, while
        // the SDK signals the answer to the other side.
        changeState(EMCallStateChangeListener.CallState.CONNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
        changeState(EMCallStateChangeListener.CallState.ACCEPTED, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    public void rejectCall() throws HyphenateException {
        if (state == EMCallStateChangeListener.CallState.IDLE) {
            throw new HyphenateException(EMError.CALL_INVALID_ID, "no call to reject");
        }
        hangUp();
    }

    public void endCall() throws HyphenateException {
        if (state == EMCallStateChangeListener.CallState.IDLE) {
            throw new HyphenateException(EMError.CALL_INVALID_ID, "no call to end");
        }
        hangUp();
    }

    public void pauseVoiceTransfer() throws HyphenateException {
        if (state == EMCallStateChangeListener.CallState.IDLE) {
            throw new HyphenateException(EMError.CALL_INVALID_ID, "no call");
        }
        voicePaused = true;
    }

    public void resumeVoiceTransfer() throws HyphenateException {
        if (state == EMCallStateChangeListener.CallState.IDLE) {
            throw new HyphenateException(EMError.CALL_INVALID_ID, "no call");
        }
        voicePaused = false;
    }

    private void hangUp() {
        remoteName = null;
        voicePaused = false;
        changeState(EMCallStateChangeListener.CallState.DISCONNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
        state = EMCallStateChangeListener.CallState.IDLE;
    }

    private void changeState(EMCallStateChangeListener.CallState newState, EMCallStateChangeListener.CallError error) {
        state = newState;
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(newState, error);
        }
    }
}
