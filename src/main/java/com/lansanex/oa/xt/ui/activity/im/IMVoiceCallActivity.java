package com.lansanex.oa.xt.ui.activity.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.service.StartUpVoiceCallService;
import com.lansanex.oa.xt.utils.global.BarUtils;

import java.util.UUID;

import unnamed.ImChatManager;
import unnamed.VoiceTransferManager;

/**
 * 语音通话界面
 */
public class IMVoiceCallActivity extends IMCallActivity implements View.OnClickListener {

    @Override
    public void initViews() {
        // onCreate reads statusBarView right after super.onCreate returns, so this lookup must
        // have run by then.
        super.initViews();
        statusBarView = findViewById(R.id.view_status_bar);
    }

    private View statusBarView;

    /**
     * 来电
     */
    private ImageView avatarView;

    private LinearLayout comingCallLayout;
    private View refuseButton;  //拒绝
    private View answerButton;  //接受通话
    private View hangupButton;  //挂断

    /**
     * 通话中
     */
    private ImageView muteButton;   //麦克风
    private ImageView handsFreeButton;  //扬声器
    private boolean muted;  //是否禁声
    private boolean handsFree;  //是否使用扬声器

    private TextView callStateText; //通话状态

    private Chronometer callTimer;  //计时器
    private LinearLayout voiceControlLayout;

    private TextView networkStatusText;     //网络状态

    String connectingText;
    protected boolean localHangUp;
    /**
     * Set only by the hang-up button. When it is true, the DISCONNECTED handler keeps the "hanging
     * up" text instead of showing that the other side hung up.
     */
    private boolean hangUpPressed = false;

    @Override
    public void onNewIntent(Intent intent) {
        // Only wakes the screen. The new intent's extras are not read, so a running call keeps its
        // username and direction.
        wakeUpScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance is closed instead of being rebuilt, because no call state is
        // restored from the bundle.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        username = getIntent().getStringExtra("username");
        isInComingCall = getIntent().getBooleanExtra("isComingCall", false);

        stopService(new Intent(this, StartUpVoiceCallService.class));
        //状态栏占位高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.height = BarUtils.getStatusBarHeight((Context) this);
        statusBarView.setLayoutParams(layoutParams);

        // Cleared again in onDestroy, so the flag stays true for the whole life of this screen.
        ImChatManager.getInstance().isVoiceCalling = true;
        callType = 0;

        comingCallLayout = (LinearLayout) findViewById(R.id.ll_coming_call);
        refuseButton = findViewById(R.id.btn_refuse_call);
        answerButton = findViewById(R.id.btn_answer_call);
        hangupButton = findViewById(R.id.btn_hangup_call);
        muteButton = (ImageView) findViewById(R.id.iv_mute);
        handsFreeButton = (ImageView) findViewById(R.id.iv_handsfree);
        callStateText = (TextView) findViewById(R.id.tv_call_state);
        avatarView = (ImageView) findViewById(R.id.iv_head_portrait);
        TextView nickView = (TextView) findViewById(R.id.tv_nick);
        callTimer = (Chronometer) findViewById(R.id.chronometer);
        voiceControlLayout = (LinearLayout) findViewById(R.id.ll_voice_control);
        networkStatusText = (TextView) findViewById(R.id.tv_network_status);
        //显示头像
        EaseUserUtils.setUserAvatar(this, username, avatarView);
        EaseUserUtils.setUserNick(username, nickView);
        //拒接、接听电话
        refuseButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        //挂电话
        hangupButton.setOnClickListener(this);
        //麦克风
        muteButton.setOnClickListener(this);
        //扬声器
        handsFreeButton.setOnClickListener(this);
        //锁屏时也显示并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The listener is registered before message 1 is sent to the handler, so the first state
        // changes of the call reach it.
        registerCallStateListener();
        // A new id is made for every created instance of this screen.
        callId = UUID.randomUUID().toString();

        if (!isInComingCall) {
            // outgoing call
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            //加载音频
            ringbackSoundId = soundPool.load(this, R.raw.em_outgoing, 1);
            comingCallLayout.setVisibility(View.INVISIBLE);
            hangupButton.setVisibility(View.VISIBLE);
            connectingText = getResources().getString(R.string.Are_connected_to_each_other);
            callStateText.setText(connectingText);
            //拨打语音电话
            handler.sendEmptyMessage(1);
            // SoundPool.load finishes asynchronously, and playing a sample that has not loaded yet
            // gives no sound. The 300 ms delay gives the load time to complete.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ringbackStreamId = playMakeCallSounds();
                }
            }, 300);
        } else { // 来电
            voiceControlLayout.setVisibility(View.INVISIBLE);
            // Incoming calls ring through the speaker in ringtone mode. Answering switches the
            // speaker off again.
            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            ringtone = RingtoneManager.getRingtone(this, ringUri);
            ringtone.play();
        }
        // Removing the callback first leaves at most one pending timeout. It fires after 50 s (50
        // * 1000 = 50,000 ms) unless ACCEPTED or DISCONNECTED removes it first.
        handler.removeCallbacks(timeoutHangup);
        handler.postDelayed(timeoutHangup, 50 * 1000);
        wakeUpScreen();
    }

    /**
     * Runs only when the screen is off. ACQUIRE_CAUSES_WAKEUP turns the screen on as soon as the
     * lock is acquired, so releasing it right away still leaves the screen lit.
     * FLAG_KEEP_SCREEN_ON then keeps it on. Any failure is only printed.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void wakeUpScreen() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (!powerManager.isScreenOn()) {
                PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                wl.acquire();  //点亮屏幕
                wl.release();  //任务结束后释放
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerCallStateListener() {
        // 注册通话状态监听
        callStateListener = new EMCallStateChangeListener() {
            @Override
            public void onCallStateChanged(CallState callState, final CallError error) {
                EMLog.d("EMCallManager", "onCallStateChanged:" + callState);
                switch (callState) {
                    case CONNECTING: // 正在连接对方
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callStateText.setText(connectingText);
                            }
                        });
                        break;
                    case CONNECTED: // 双方已经建立连接
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String str5 = getResources().getString(R.string.im_have_connected_with);
                                callStateText.setText(str5);
                            }
                        });
                        break;

                    case ACCEPTED: // 电话接通成功
                        handler.removeCallbacks(timeoutHangup);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (soundPool != null)
                                        soundPool.stop(ringbackStreamId);
                                } catch (Exception e) {
                                    EMLog.e("IMCallActivity", e.getMessage());
                                }
                                // If the user already turned hands-free on, the speaker stays on
                                // after the call connects.
                                if (!handsFree)
                                    closeSpeakerOn();

                                callTimer.setVisibility(View.VISIBLE);
                                // The base is set to the moment of acceptance, so the timer counts
                                // only connected time.
                                callTimer.setBase(SystemClock.elapsedRealtime());
                                // 开启计时器
                                callTimer.start();
                                String str = getResources().getString(R.string.In_the_call);
                                callStateText.setText(str);
                                // NORMAL is set only here. The DISCONNECTED handler checks it to
                                // tell an outgoing call that connected from one that never did.
                                callingState = IMCallActivity.CallingState.NORMAL;
                                // Transfer-state handling starts only once the call is connected.
                                // It is removed again just before the screen closes.
                                VoiceTransferManager.getInstance(IMVoiceCallActivity.this).addListener(voiceTransferListener);
                            }
                        });
                        break;
                    case NETWORK_UNSTABLE: //网络不稳定
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                networkStatusText.setVisibility(View.VISIBLE);
                                if (error == CallError.ERROR_NO_DATA) {
                                    networkStatusText.setText(R.string.im_no_call_data);
                                } else {
                                    networkStatusText.setText(R.string.im_network_unstable);
                                }
                            }
                        });
                        break;
                    case NETWORK_NORMAL: //网络正常
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                networkStatusText.setVisibility(View.INVISIBLE);
                            }
                        });
                        break;
                    case DISCONNECTED:  //通话断开
                        handler.removeCallbacks(timeoutHangup);
                        runOnUiThread(new Runnable() {
                            private void postDelayedCloseMsg() {
                                // Waits 200 ms before closing so the final status text can be
                                // seen. It then returns to the UI thread to unregister, save the
                                // record and finish.
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                Log.d("AAA", "CALL DISCONNETED");
                                                unregisterCallStateListener();
                                                VoiceTransferManager.getInstance(IMVoiceCallActivity.this).removeListener(voiceTransferListener);
                                                saveCallRecord();
                                                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                                                animation.setDuration(800);
                                                findViewById(R.id.root_layout).startAnimation(animation);
                                                finish();
                                            }
                                        });

                                    }
                                }, 200);
                            }

                            @Override
                            public void run() {
                                // 结束计时器
                                callTimer.stop();
                                // The duration is the chronometer's displayed text at the moment
                                // it stops, not a separately computed value.
                                callDuration = callTimer.getText().toString();
                                String str1 = getResources().getString(R.string.Refused);

                                String str1_new = getResources().getString(R.string.The_other_party_refused_to_accept);

                                String str2 = getResources().getString(R.string.Connection_failure);
                                String str3 = getResources().getString(R.string.The_other_party_is_not_online);
                                String str4 = getResources().getString(R.string.The_other_is_on_the_phone_please);
                                String str5 = getResources().getString(R.string.The_other_party_did_not_answer_new);
                                String str6 = getResources().getString(R.string.hang_up);
                                String str6_new = getResources().getString(R.string.The_other_is_hang_up);
                                String str7 = getResources().getString(R.string.did_not_answer);
                                String str8 = getResources().getString(R.string.Has_been_cancelled);
                                final String str9 = getResources().getString(R.string.hang_up);

                                // SDK errors are checked first and take priority over the local
                                // refused, answered and incoming flags. ERROR_TRANSPORT changes
                                // only the text and leaves callingState as it was.
                                if (error == EMCallStateChangeListener.CallError.REJECTED) {
                                    callingState = IMCallActivity.CallingState.BEREFUSED;
                                    callStateText.setText(str1_new);
                                } else if (error == EMCallStateChangeListener.CallError.ERROR_TRANSPORT) {
                                    callStateText.setText(str2);
                                } else if (error == EMCallStateChangeListener.CallError.ERROR_UNAVAILABLE) {
                                    callingState = IMCallActivity.CallingState.OFFLINE;
                                    callStateText.setText(str3);
                                } else if (error == EMCallStateChangeListener.CallError.ERROR_BUSY) {
                                    callingState = IMCallActivity.CallingState.BUSY;
                                    callStateText.setText(str4);
                                } else if (error == EMCallStateChangeListener.CallError.ERROR_NORESPONSE) {
                                    callingState = IMCallActivity.CallingState.NO_RESPONSE;
                                    callStateText.setText(str5);
                                } else if (error == EMCallStateChangeListener.CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED
                                        || error == EMCallStateChangeListener.CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
                                    callingState = IMCallActivity.CallingState.VERSION_NOT_SAME;
                                    callStateText.setText(R.string.im_call_version_inconsistent);
                                } else {
                                    // Checked in this order: refused by this user, then answered,
                                    // then an incoming call left unanswered, then an outgoing
                                    // call.
                                    if (isRefused) {
                                        callingState = IMCallActivity.CallingState.REFUSED;
                                        callStateText.setText(str1);
                                    } else if (isAnswered) {
                                        callingState = IMCallActivity.CallingState.NORMAL;
                                        if (hangUpPressed) {
                                            // 自己挂断时不更新状态文字，否则显示对方已挂断
                                        } else {
                                            callStateText.setText(str6_new);
                                        }

                                    } else if (isInComingCall) {
                                        callingState = IMCallActivity.CallingState.UNANSWERED;
                                        callStateText.setText(str7);
                                    } else {
                                        if (callingState != IMCallActivity.CallingState.NORMAL) {
                                            // An outgoing call that never connected counts as
                                            // CANCELLED when this side hung up. Otherwise it
                                            // counts as OFFLINE.
                                            callingState = localHangUp ? IMCallActivity.CallingState.CANCELLED : IMCallActivity.CallingState.OFFLINE;
                                            callStateText.setText(str8);
                                        } else {
                                            callStateText.setText(str9);
                                        }
                                    }
                                }
                                postDelayedCloseMsg();
                            }

                        });
                        break;

                    default:
                        break;
                }

            }
        };

        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
    }

    private void unregisterCallStateListener() {
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
    }

    /**
     * 根据传输状态暂停或恢复语音传输（已静音时不恢复）
     */
    private VoiceTransferManager.VoiceTransferListener voiceTransferListener = new VoiceTransferManager.VoiceTransferListener() {

        @Override
        public void onTransferStateChanged(int state, String deviceName) {
            // The muted flag and the mute icon are never changed here. On state 0, transfer
            // resumes only while muted is true. On state 2, it pauses only while muted is false.
            switch (state) {
                case 0:
                    if (muted) {
                        try {
                            EMClient.getInstance().callManager().resumeVoiceTransfer();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    if (!muted) {
                        try {
                            EMClient.getInstance().callManager().pauseVoiceTransfer();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 接听电话
            case R.id.btn_answer_call:
                // Disabling the button keeps repeated taps from sending message 2 more than once.
                answerButton.setEnabled(false);
                // Turns off the speaker that was switched on for the ringtone.
                closeSpeakerOn();
                callStateText.setText("正在接听...");
                comingCallLayout.setVisibility(View.INVISIBLE);
                hangupButton.setVisibility(View.VISIBLE);
                voiceControlLayout.setVisibility(View.VISIBLE);
                handler.sendEmptyMessage(2);
                break;

            // 拒绝通话
            case R.id.btn_refuse_call:
                // Must be set before the message is sent, so the DISCONNECTED handler sees the
                // call as refused.
                isRefused = true;
                refuseButton.setEnabled(false);
                handler.sendEmptyMessage(3);
                break;

            // 结束通话
            case R.id.btn_hangup_call:
                // Stopping the timer here freezes the displayed duration at the moment of the tap.
                // Both flags must be set before message 4 so the DISCONNECTED handler reads them.
                hangupButton.setEnabled(false);
                callTimer.stop();
                localHangUp = true;
                hangUpPressed = true;
                callStateText.setText(getResources().getString(R.string.hanging_up));
                handler.sendEmptyMessage(4);
                break;

            //是否静音
            case R.id.iv_mute:
                // muted tracks only what this button last did, and it starts as false.
                if (muted) {
                    muteButton.setImageResource(R.mipmap.ic_im_mute_default);
                    //resumeVoiceTransfer 恢复声音(对方可听)
                    try {
                        EMClient.getInstance().callManager().resumeVoiceTransfer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    muted = false;
                } else {
                    muteButton.setImageResource(R.mipmap.ic_im_mute);
                    //pauseVoiceTransfer暂停声音(对方听不到)
                    try {
                        EMClient.getInstance().callManager().pauseVoiceTransfer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    muted = true;
                }
                break;

            //是否免提
            case R.id.iv_handsfree:
                if (handsFree) {
                    handsFreeButton.setImageResource(R.mipmap.ic_im_hands_free_default);
                    closeSpeakerOn();
                    handsFree = false;
                } else {
                    handsFreeButton.setImageResource(R.mipmap.ic_im_hands_free);
                    openSpeakerOn();
                    handsFree = true;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before the base teardown, so the flag drops however this screen closes.
        ImChatManager.getInstance().isVoiceCalling = false;
        super.onDestroy();
    }

    /**
     * 结束通话
     */
    @Override
    public void onFinishCall() {
        // The duration is captured before the base class finishes the call.
        callDuration = callTimer.getText().toString();
        super.onFinishCall();
    }

    //变色
    @Override
    public int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_voice_call;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }
}
