/*
 * A foreground service that turns an incoming voice call into a full-screen call notification on
 * Android 8.0 and up. CallReceiver starts it with startForegroundService and a username extra.
 * onStartCommand reads that extra, and showCallNotification creates the channel, builds a
 * notification whose full-screen intent opens IMVoiceCallActivity as an incoming call, and
 * promotes the service with startForeground. onDestroy removes that notification.
 */
package com.lansanex.oa.xt.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.easeui.model.EaseNotifier;
import com.lansanex.oa.xt.R;
import com.lansanex.oa.xt.ui.activity.im.IMVoiceCallActivity;

import unnamed.ResourceUtils;

public class StartUpVoiceCallService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no binder; the service is driven through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Below 8.0 nothing is shown. START_STICKY asks the system to recreate the service if it
        // is killed; the recreated service gets a null intent and no call to show.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || intent == null) return START_STICKY;
        String username = intent.getStringExtra("username");
        showCallNotification(username);
        return START_STICKY;
    }

    @TargetApi(26)
    public void showCallNotification(String callUser) {
        String channelId = "CHANNEL_ID";
        String channelName = "语音通话消息";
        Intent intent2 = new Intent(StartUpVoiceCallService.this,
                IMVoiceCallActivity.class);
        intent2.putExtra("username", callUser);
        intent2.putExtra("isComingCall", true);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a newer call
        // replaces the username extra of an earlier one.
        PendingIntent contentIntent = PendingIntent.getActivity(StartUpVoiceCallService.this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        // 在Android 8.0 及以上，通知消息必须设定所属Channel
        int importance = NotificationManager.IMPORTANCE_MAX;
        // IMPORTANCE_MAX, together with CATEGORY_CALL and the full-screen intent below, lets the
        // system present the call as an urgent alert.
        NotificationChannel channel = new NotificationChannel(
                channelId, channelName, importance);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.mipmap.ic_logo)
                .setCategory(Notification.CATEGORY_CALL)
                .setContentTitle(ResourceUtils.getString(R.string.app_name))
                .setContentText("您有新的来电")
                .setFullScreenIntent(contentIntent, true)
                .setAutoCancel(true)
                .setOngoing(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel must exist before the notification is posted; creating it again with the
        // same id does not add a second channel.
        notificationManager.createNotificationChannel(channel);
        // startForeground must follow startForegroundService promptly. The fixed
        // EaseNotifier.NOTIFY_ID means a later call replaces this notification instead of adding a
        // new one.
        startForeground(EaseNotifier.NOTIFY_ID, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the call notification.
        stopForeground(true);
    }
}
