package com.lansanex.oa.xt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.hyphenate.chat.EMClient;
import com.lansanex.oa.xt.service.StartUpVoiceCallService;
import com.lansanex.oa.xt.ui.activity.global.MainActivity;
import com.lansanex.oa.xt.ui.activity.im.IMVoiceCallActivity;

import org.junit.Test;

/** An incoming voice call while logged in: the call screen opens, answer and hang up run through the IM call manager. */
public class CallTest extends AppTestCase {

    /** The device's ringtone: the call screen rings with the default one. */
    @org.junit.Before
    public void giveTheDeviceARingtone() throws Exception {
        java.io.File tone = new java.io.File(app().getFilesDir(), "ringtone.ogg");
        new java.io.FileOutputStream(tone).close();
        android.media.RingtoneManager.setActualDefaultRingtoneUri(app(),
                android.media.RingtoneManager.TYPE_RINGTONE, android.net.Uri.fromFile(tone));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void anIncomingCallOpensTheCallScreenAndHangingUpClosesIt() throws Exception {
        MainActivity main = login();
        EMClient.getInstance().callManager().incomingCall("u1002");
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        final IMVoiceCallActivity call = follow(main, IMVoiceCallActivity.class);
        // Ringing: only refuse and answer.
        assertEquals("true true false false false", shown(call));

        call.findViewById(R.id.btn_answer_call).performClick();
        final android.widget.TextView state = call.findViewById(R.id.tv_call_state);
        waitUntil(() -> call.getString(R.string.In_the_call).contentEquals(state.getText()));
        // In the call: hang-up, the timer and the mute / hands-free controls.
        assertEquals("false false true true true", shown(call));

        call.findViewById(R.id.btn_hangup_call).performClick();
        waitUntil(call::isFinishing);
    }

    /** Whether refuse, answer, hang-up, the timer and mute show on the call screen. */
    private static String shown(IMVoiceCallActivity call) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.btn_refuse_call, R.id.btn_answer_call, R.id.btn_hangup_call, R.id.chronometer, R.id.iv_mute}) {
            shown.append(shown.length() > 0 ? " " : "").append(call.findViewById(id).isShown());
        }
        return shown.toString();
    }

    @Test
    public void refusingACallClosesTheScreen() throws Exception {
        MainActivity main = login();
        EMClient.getInstance().callManager().incomingCall("u1002");
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        final IMVoiceCallActivity call = follow(main, IMVoiceCallActivity.class);
        call.findViewById(R.id.btn_refuse_call).performClick();
        waitUntil(call::isFinishing);
        assertTrue(call.isFinishing());
    }

    /** The system brings the call service back after killing it: with no intent, there is no call to show. */
    @Test
    public void theCallServiceRestartedWithoutAnIntentKeepsRunning() throws Exception {
        login();
        StartUpVoiceCallService service = org.robolectric.Robolectric.buildService(StartUpVoiceCallService.class).create().get();
        // Before: NullPointerException on the missing intent.
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(null, 0, 2));
    }
}
