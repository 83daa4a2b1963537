/*
 * Builds the app's notifications from a custom RemoteViews layout. showForegroundNotification
 * moves a Service to the foreground under id 1, and showNewVideoNotification posts a count message
 * under id 2. Each gets its builder from createBuilder and, on Android O and later, first
 * registers a silent channel whose id is that notification id as a string. Both set a tap intent
 * that broadcasts an app-specific action restricted to this package.
 */
package com.talnero.playit;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

public class NotificationHelper {

    public static void showForegroundNotification(Service service, 
                                                  int type,
                                                  String title) {
        
        RemoteViews customView = new RemoteViews(service.getPackageName(), 
                R.layout.notification_layout);
        customView.setTextViewText(R.id.share_title, title);
        // Type 1 selects the now-playing text; any other value shows the now-casting text.
        String ticker = service.getString(type == 1 
                ? R.string.now_playing : R.string.now_casting);
        customView.setTextViewText(R.id.notification_playing, ticker);
        Intent intent = new Intent("play_action_back_activity").setPackage(
                service.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse and update one
        // PendingIntent for this action instead of creating more.
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager)
                service.getSystemService(Service.NOTIFICATION_SERVICE);
        // Channel id "1" must match the channel registered below, because on Android O and later a
        // notification has to point at an existing channel.
        NotificationCompat.Builder notificationBuilder = NotificationHelper
                .createBuilder(service, Integer.toString(1));

        // Registering a channel id that already exists only updates it, so running this on every
        // call does not add channels.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O){
            NotificationChannel channel =
                    NotificationHelper.createSilentChannel(
                            Integer.toString(1), "showNotificationMenu"
                    );
            notificationManager.createNotificationChannel(channel);
        }

        // setVibrate(null) and setSound(null) keep the notification quiet on versions before O,
        // where the silent channel does not apply.
        notificationBuilder.setContent(customView)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(ticker)
                .setOngoing(false)
                .setVibrate(null)
                .setSound(null)
                .setSmallIcon(R.drawable.shareit_launcher_big_big);

        Notification notification = notificationBuilder.build();
        notification.contentView = customView;
        // These flags replace whatever the builder set, so the notification ends up ongoing and
        // not clearable no matter what setOngoing was given.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR
                | Notification.FLAG_FOREGROUND_SERVICE;
        // Uses id 1, while showNewVideoNotification uses id 2, so the two notifications do not
        // replace each other.
        service.startForeground(1, notification);
    }
    
	public static void showNewVideoNotification(Context context, final int count) {
	    // The count is turned into text so it can be found inside the formatted message and
	    // colored.
	    String contentToAppend = count + "";
	    RemoteViews customView = new RemoteViews(context.getPackageName(), 
	                  R.layout.notification_layout);
	    customView.setViewVisibility(R.id.notification_playing, View.GONE);
	         
	    customView.setTextColor(R.id.share_title, Color.parseColor("#333333"));
	    // Text size is set only on API 16 and later, in pixels taken from the
	    // notification_title_size dimension.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	        customView.setTextViewTextSize(R.id.share_title, TypedValue.COMPLEX_UNIT_PX, 
	                       context.getResources().getDimensionPixelSize(R.dimen.notification_title_size));
	    }
	    SpannableString ss = new SpannableString(context.getString(R.string.new_notification, contentToAppend));
	    // The span covers the first place the count text appears in the formatted message; for
	    // count 12 those two digit characters get the highlight color.
	    int index = ss.toString().indexOf(contentToAppend);
	    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4c30")), index, index + contentToAppend.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	    customView.setTextViewText(R.id.share_title, ss);
	    customView.setViewVisibility(R.id.notification_bg, View.VISIBLE);
	    Intent intent = new Intent("splay.action.media.NEW_VIDEO").setPackage(context.getPackageName());
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);	           
	          
	    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    NotificationCompat.Builder notificationBuilder = NotificationHelper.createBuilder(context, Integer.toString(2));
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O){
            NotificationChannel channel =
                    NotificationHelper.createSilentChannel(
                            Integer.toString(2), "showNotificationMenu"
                    );
            notificationManager.createNotificationChannel(channel);
        }
	    notificationBuilder.setContent(customView)
	                       .setContentIntent(pendingIntent)
	                       .setWhen(System.currentTimeMillis())
	                       .setContentTitle(ss.toString())
	                       .setOngoing(true)
	                       .setSmallIcon(R.drawable.shareit_launcher_big_big);
	    Notification notification = notificationBuilder.build();
	    notification.contentView = customView;

	    // Cancelling id 2 first removes any earlier copy, so the notification is posted afresh
	    // rather than updated in place.
	    notificationManager.cancel(2);
	    notificationManager.notify(2, notification);
	}

	/**
	 * Channel with default importance, lights off and the default sound kept.
	 */
	public static NotificationChannel createChannel(String channelId, String channelName) {
        return buildChannel(channelId, channelName,false, NotificationManager.IMPORTANCE_DEFAULT,false);
    }

    /**
     * Same as createChannel but with the sound removed, which both notifications in this class
     * use.
     */
    public static NotificationChannel createSilentChannel(String channelId, String channelName) {
                return buildChannel(channelId, channelName,false, NotificationManager.IMPORTANCE_DEFAULT,true);
        }

    /**
     * Returns null below Android O, where NotificationChannel does not exist; the callers in this
     * class only use it inside an O check.
     */
    private static NotificationChannel buildChannel(String channelId, String channelName,
                                                    boolean lights,int importance,
                                                    boolean silent) {
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O){
            notificationChannel = new NotificationChannel(channelId,
                    channelName, importance);
            notificationChannel.enableLights(lights);
            if (silent){
                notificationChannel.setSound(null,null);
            }
        }
        return notificationChannel;
    }

	/**
	 * On Android O and later the builder is tied to the given channel id; below O the channel-less
	 * constructor is used and the id is ignored.
	 */
	public static NotificationCompat.Builder createBuilder(Context context, String id)
    {
        NotificationCompat.Builder builder ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context,id);
        }else {
            builder = new NotificationCompat.Builder(context);
        }
        return builder ;
    }
}
