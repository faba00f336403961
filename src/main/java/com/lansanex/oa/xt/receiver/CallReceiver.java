/*
 * Handles an incoming-call broadcast. When a user is logged in and the call type is not video, it
 * opens the voice-call screen for the caller given in the from extra. On Android 8.0 and up with
 * no foreground activity, it hands off to StartUpVoiceCallService, which shows a full-screen
 * notification; otherwise it launches IMVoiceCallActivity directly.
 */
package com.lansanex.oa.xt.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.util.EMLog;
import com.lansanex.oa.xt.app.AppApplication;
import com.lansanex.oa.xt.service.StartUpVoiceCallService;
import com.lansanex.oa.xt.ui.activity.im.IMVoiceCallActivity;

import unnamed.ImChatManager;

public class CallReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // 非登录状态下忽略来电
        if (!ImChatManager.getInstance().isLoggedInBefore2())
            return;

        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");

        // Video calls start nothing and only reach the log line below.
        if (!"video".equals(type)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !EaseUI.getInstance().hasForegroundActivies()) {
                Intent iu = new Intent(context, StartUpVoiceCallService.class);
                iu.putExtra("username", from);
                context.startForegroundService(iu);
            }else{
                //turn to voice call page
                Intent iu = new Intent(context, IMVoiceCallActivity.class);
                iu.putExtra("username", from);
                iu.putExtra("isComingCall", true);
                iu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The tracked current activity is preferred. The receiver's context is the
                // fallback, and starting from it needs FLAG_ACTIVITY_NEW_TASK.
                Activity activity = AppApplication.getInstance().getActivityTracker().getCurrentActivity();

                if (activity != null) {
                    activity.startActivity(iu);
                } else {
                    context.startActivity(iu);
                }
            }
        }

        EMLog.d("CallReceiver", "app received a incoming call");
    }
}
