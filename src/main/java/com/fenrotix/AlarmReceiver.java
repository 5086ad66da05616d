/*
 * Turns a broadcast into a notification. onReceive reads the "header" and "content" extras and
 * passes them to showNotification, together with the intent so that its "id" extra can be copied.
 * Tapping the notification opens AndroidLauncher with that id.
 */
package com.fenrotix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.tilemastertriple.puzzlematchblock.R;

public class AlarmReceiver extends BroadcastReceiver {


    public void showNotification(Context context, String title, String content, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String mChannelId = "channel-01";

        // Notification channels exist only from Android 8. Registering a channel id that already
        // exists doesn't make a second channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Gift Notification";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(mChannelId, channelName, importance);
            nm.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, mChannelId);


        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title);
        // The notification is removed once the user taps it.
        mBuilder.setAutoCancel(true);
        mBuilder.setContentText(content);


        Intent resultIntent = new Intent(context, com.fenrotix.AndroidLauncher.class);
        // A missing "id" extra is forwarded as 0.
        resultIntent.putExtra("id", intent.getIntExtra("id", 0));
        // CLEAR_TOP with SINGLE_TOP brings an existing AndroidLauncher to the front and hands it
        // the intent, instead of stacking a new one.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(resultIntent);

        // UPDATE_CURRENT puts the newest extras into the reused request code 0, and Android 12 and
        // later require a mutability flag such as IMMUTABLE.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(resultPendingIntent);


        // The fixed id 1 means each new notification replaces the one shown before.
        nm.notify(1, mBuilder.build());

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TEST","TEST");
        String header = intent.getStringExtra("header");
        String content = intent.getStringExtra("content");
        showNotification(context, header, content, intent);
    }
}
