/*
 * Runs as a foreground service that turns a screen-capture permission result into a
 * MediaProjection and hands it to the ScreenCaptureFrag singleton.
 * ScreenCaptureFrag.onActivityResult starts it with the result code and data intent as extras.
 * onStartCommand first posts a notification and calls startForeground, and only then requests the
 * projection and passes it to ScreenCaptureFrag.start(MediaProjection). onDestroy takes the
 * service out of the foreground and removes its notification.
 */
package com.syvibex.uwascreen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.Objects;

public class CaptureScreenService extends Service {
    /**
     * The same log tag string as ScreenCaptureFrag, so logs from both classes can be filtered
     * together.
     */
    public final String TAG = "uwa_Screencap";

    /**
     * Every log call in this class is gated on this flag, so the service logs nothing unless it is
     * set to true.
     */
    private static boolean debug = false;

    private MediaProjection mMediaProjection;
    private Intent mResultData;
    private int mResultCode;
    private MediaProjectionManager projectionManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used through startForegroundService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(debug) Log.i(TAG, "onStartCommand");
        // Going foreground first means the service is already in the foreground when
        // getMediaProjection runs below.
        createNotificationChannel();
        mResultCode = intent.getIntExtra("code", -1);
        mResultData = intent.getParcelableExtra("data");

        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // requireNonNull throws if the "data" extra is absent, so the start fails at this point
        // instead of passing null on.
        mMediaProjection = projectionManager.getMediaProjection(mResultCode, Objects.requireNonNull(mResultData));
        // The fragment builds the virtual display with its own activity, so it must already be
        // attached.
        ScreenCaptureFrag.getInstance().start(mMediaProjection);

        return super.onStartCommand(intent, flags, startId);
    }

    private void createNotificationChannel() {
        if(debug) Log.i(TAG, "createNotificationChannel");
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
        // The notification reopens the fragment's host activity class; getActivity is null if the
        // fragment is detached, which would throw here.
        Intent nfIntent = new Intent(this, ScreenCaptureFrag.getInstance().getApplicationActivity().getClass());
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used; older
        // versions use FLAG_ONE_SHOT instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if(debug) Log.i(TAG, "Create >=31 PendingIntent");
            pendingIntent = PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_IMMUTABLE); // >= Build.VERSION_CODES.S
        } else {
            if(debug) Log.i(TAG, "Create <31 PendingIntent");
            pendingIntent = PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_ONE_SHOT); // < Build.VERSION_CODES.S
        }
        builder.setContentIntent(pendingIntent)
                .setContentTitle("SMI InstantView")
                .setContentText("is running......")
                .setWhen(System.currentTimeMillis());

        // The channel id set on the builder must match the id of the channel created below, or the
        // notification has no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("notification_id");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("notification_id", "notification_name", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        // The service becomes a foreground service using notification id 110.
        startForeground(110, notification);
        if(debug) Log.i(TAG, "createNotificationChannel done");
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification posted in createNotificationChannel.
        stopForeground(true);
        if(debug) Log.e("TAG", "onDestroy");
        super.onDestroy();
    }
}
