/*
 * Runs the SDK actions of a voice call (dial, answer, reject, hang up) on a handler with its own
 * thread, so the blocking SDK calls never run on the UI thread; subclasses send the message codes
 * to that handler. Subclasses also supply the ringtone, the sound pool with its ringback ids, the
 * call state listener and the call fields. When an SDK action throws, the screen saves a record
 * and closes on the UI thread. saveCallRecord writes one text message into the chat with the peer,
 * and callingState and callDuration pick its wording; they stay CANCELLED and "00:00" unless set.
 * onDestroy silences sound, resets audio routing, drops the listener and stops the call thread.
 */
package com.lansanex.oa.xt.ui.activity.im;

import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.base.BaseSimpleActivity;

import unnamed.ToastUtils;

/**
 * 通话界面基类：通话线程（1 拨打、2 接听、3 拒接、4 挂断）、铃声、扬声器和通话记录
 */
public abstract class IMCallActivity extends BaseSimpleActivity {

    /**
     * Codes for handler messages; handleCallMessage maps each code to one SDK call, and any other
     * value does nothing.
     */
    protected static final int MSG_CALL_MAKE_VOICE = 1;
    protected static final int MSG_CALL_ANSWER = 2;
    protected static final int MSG_CALL_REJECT = 3;
    protected static final int MSG_CALL_END = 4;

    /**
     * 通话结束时的状态，决定通话记录的文字
     */
    public enum CallingState {
        CANCELLED, NORMAL, REFUSED, BEREFUSED, UNANSWERED, OFFLINE, NO_RESPONSE, BUSY, VERSION_NOT_SAME
    }

    protected String username;
    protected boolean isInComingCall;
    protected boolean isRefused = false;
    protected boolean isAnswered = false;
    /**
     * 0 语音通话
     */
    protected int callType = 0;
    protected String callId;
    protected String callDuration = "00:00";
    /**
     * Starts as CANCELLED, so a record saved before any other state is set reads as cancelled,
     * through the default branch of saveCallRecord.
     */
    protected CallingState callingState = CallingState.CANCELLED;

    protected AudioManager audioManager;
    protected SoundPool soundPool;
    protected Ringtone ringtone;
    /**
     * stopRingback stops whatever stream id ringbackStreamId holds, so the value returned by
     * playMakeCallSounds has to be stored there for a hang-up to silence the ringback.
     */
    protected int ringbackSoundId;
    protected int ringbackStreamId;

    /**
     * Removed from the SDK call manager in onDestroy when set.
     */
    protected EMCallStateChangeListener callStateListener;

    private HandlerThread callThread;
    /**
     * Bound to callThread's looper; each message's what is passed to handleCallMessage.
     */
    protected Handler handler;

    /**
     * Fires when an unanswered call has rung too long: the call is ended like a hang-up.
     */
    protected Runnable timeoutHangup = new Runnable() {
        @Override
        public void run() {
            // If this was posted to handler and is still pending at onDestroy,
            // removeCallbacksAndMessages drops it before it can fire.
            handler.sendEmptyMessage(MSG_CALL_END);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The call thread and handler are built before super.onCreate and initViews, so anything
        // started from either can already post call messages.
        callThread = new HandlerThread("callHandlerThread");
        callThread.start();
        handler = new Handler(callThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                handleCallMessage(msg.what);
                // Returning true marks the message as handled by this callback.
                return true;
            }
        });
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Runs right after the base activity has set up its views.
     */
    public void initViews() {
    }

    public boolean hasToolbar() {
        return true;
    }

    /**
     * SDK calls block, so they run on the call thread.
     */
    private void handleCallMessage(int what) {
        try {
            switch (what) {
                case MSG_CALL_MAKE_VOICE:
                    EMClient.getInstance().callManager().makeVoiceCall(username);
                    break;
                case MSG_CALL_ANSWER:
                    // The incoming ringtone stops first; isAnswered is set before the SDK call.
                    stopRingtone();
                    isAnswered = true;
                    EMClient.getInstance().callManager().answerCall();
                    break;
                case MSG_CALL_REJECT:
                    stopRingtone();
                    EMClient.getInstance().callManager().rejectCall();
                    break;
                case MSG_CALL_END:
                    // The outgoing ringback may still be looping when the call ends, so it is
                    // stopped before endCall.
                    stopRingback();
                    EMClient.getInstance().callManager().endCall();
                    break;
                default:
                    break;
            }
        } catch (final HyphenateException e) {
            // No call to act on any more (or it could not start): the screen closes with a record.
            EMLog.e("IMCallActivity", e.getMessage());
            // The toast and finish need the UI thread, not the call thread where the exception is
            // caught.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a failed dial shows the SDK's message; a failed answer, reject or end
                    // closes without a toast but still with a record.
                    if (what == MSG_CALL_MAKE_VOICE) {
                        ToastUtils.show(e.getMessage());
                    }
                    saveCallRecord();
                    finish();
                }
            });
        }
    }

    /**
     * 播放拨号回铃音（扬声器外放），返回流id
     */
    protected int playMakeCallSounds() {
        try {
            // Ringtone mode plus speaker makes the ringback audible away from the ear; volume 0.3
            // on both channels, loop -1 repeats until stopped, rate 1 is normal speed.
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            return soundPool.play(ringbackSoundId, 0.3f, 0.3f, 1, -1, 1);
        } catch (Exception e) {
            // -1 tells the caller nothing is playing; SoundPool.play itself returns 0 on failure,
            // so both values mean no stream.
            return -1;
        }
    }

    protected void openSpeakerOn() {
        try {
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
            // Communication mode is set whether or not the speaker was already on, so call audio
            // keeps voice routing.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void closeSpeakerOn() {
        try {
            // Unlike openSpeakerOn, this tolerates a missing AudioManager.
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                }
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束通话
     */
    public void onFinishCall() {
        handler.sendEmptyMessage(MSG_CALL_END);
    }

    @Override
    public void onBackPressed() {
        // Back ends the call through the call thread instead of finishing the activity here.
        onFinishCall();
    }

    /**
     * 保存通话记录到与对方的会话：来电记为对方发来，去电记为自己发出
     */
    protected void saveCallRecord() {
        // Without a peer there is no conversation to write into, so nothing is saved.
        if (username == null) {
            return;
        }
        String content;
        switch (callingState) {
            case NORMAL:
                // E.g. callDuration "01:23" gives the text "通话时长 01:23".
                content = "通话时长 " + callDuration;
                break;
            case REFUSED:
                content = getString(R.string.Refused);
                break;
            case BEREFUSED:
                content = getString(R.string.The_other_party_refused_to_accept);
                break;
            case OFFLINE:
                content = getString(R.string.The_other_party_is_not_online);
                break;
            case BUSY:
                content = getString(R.string.The_other_is_on_the_phone_please);
                break;
            case NO_RESPONSE:
                content = getString(R.string.The_other_party_did_not_answer_new);
                break;
            case UNANSWERED:
                content = getString(R.string.did_not_answer);
                break;
            case VERSION_NOT_SAME:
                content = getString(R.string.im_call_version_inconsistent);
                break;
            default:
                content = getString(R.string.Has_been_cancelled);
                break;
        }
        EMMessage message;
        // An incoming call is stored as a message received from the peer and already read, so it
        // adds no unread count; an outgoing call is stored as a message sent to the peer.
        if (isInComingCall) {
            message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.addBody(new EMTextMessageBody(content));
            message.setFrom(username);
            message.setUnread(false);
        } else {
            message = EMMessage.createTxtSendMessage(content, username);
        }
        message.setChatType(EMMessage.ChatType.Chat);
        message.setAttribute("is_voice_call", true);
        // saveMessage stores the message in the local conversation; status SUCCESS keeps it from
        // showing as pending.
        message.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    private void stopRingtone() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    private void stopRingback() {
        if (soundPool != null) {
            soundPool.stop(ringbackStreamId);
        }
    }

    @Override
    public void onDestroy() {
        // Sound is stopped and the pool released before audio is reset, so nothing keeps playing
        // through the speaker.
        stopRingtone();
        if (soundPool != null) {
            soundPool.release();
        }
        if (audioManager != null) {
            // Audio goes back to normal mode, earpiece and unmuted microphone, whatever state the
            // call left it in.
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setMicrophoneMute(false);
        }
        if (callStateListener != null) {
            EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        }
        // Queued messages and runnables are dropped first, so quitSafely only lets a message that
        // is already running finish, and no SDK call starts after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        callThread.quitSafely();
        super.onDestroy();
    }
}
