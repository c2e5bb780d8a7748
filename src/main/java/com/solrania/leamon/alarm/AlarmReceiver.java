/*
 * Handles the alarm broadcast by playing the default alarm ringtone, arming the next weekday alarm
 * and posting a notification that opens StartActivity. onReceive runs these three steps in that
 * order, and only for the alarm_action action. The weekday fields are filled by loadSettings and
 * read by getRepeatDays, so getRepeatDays relies on loadSettings having run first. The player is
 * held in a static field so stopPlayer and PlaybackCompletionListener reach the same instance.
 */
package com.solrania.leamon.alarm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.solrania.leamon.R;
import com.solrania.leamon.StartActivity;

import java.io.IOException;
import java.util.ArrayList;

public class AlarmReceiver extends BroadcastReceiver{
	/**
	 * Created lazily in playRingtone and shared across receiver instances.
	 */
	public static MediaPlayer player;
	private boolean monday,tuesday,wednesday,thursday,friday,saturday,sunday;
	private SharedPreferences prefs;
	private String alarmLabel="";
	/**
	 * Reads the seven weekday flags. When at least one is set, it schedules a one-shot RTC_WAKEUP
	 * broadcast with the same action at the stored time, defaulting to 08:30. With no day set,
	 * nothing is scheduled.
	 */
	private void loadSettings(Context context) {
		prefs=context.getSharedPreferences(
            "set_time_preference", Context.MODE_PRIVATE);
		
		monday=prefs.getBoolean("monday", false);
		tuesday=prefs.getBoolean("tuesday", false);
		wednesday=prefs.getBoolean("wednesday", false);
		thursday=prefs.getBoolean("thursday", false);
		friday=prefs.getBoolean("friday", false);
		saturday=prefs.getBoolean("saturday", false);
		sunday=prefs.getBoolean("sunday", false);
		
		if(monday || tuesday || wednesday || thursday || friday || saturday || sunday)
		{
			String dates=getRepeatDays();
			Intent intent=new Intent("alarm_action");
			// Request code 0 and the same action give an equal PendingIntent each time, so
			// AlarmManager replaces any earlier alarm instead of adding one.
			PendingIntent pendingIntent=PendingIntent.getBroadcast(context, 0, intent, 0);
			AlarmManager am=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// Type 1 selects the weekday branch of AlarmTimes.nextAlarmMillis; any other type
			// makes it return 0.
			int value=1;    //1 is repeat alarm
			am.set(AlarmManager.RTC_WAKEUP,
					 AlarmTimes.nextAlarmMillis(value, dates, prefs.getString("seted_time", "08:30")),
					 pendingIntent);
		}
	}
	
	/**
	 * The player is stopped only if it exists and is playing; an IllegalStateException from a
	 * player in a bad state is caught and printed.
	 */
	public static void stopPlayer() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
	}
	
	@SuppressLint("NewApi")
	private void showNotification(Context context) {
		prefs=context.getSharedPreferences(
	            "set_time_preference", Context.MODE_PRIVATE);
		NotificationManager notificationManager=(NotificationManager)context.
				getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent startIntent=new Intent(context,StartActivity.class);
		startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent rather
		// than keeping the old ones.
		PendingIntent contentIntent=PendingIntent.getActivity(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification=new Notification.Builder(context)
				.setContentTitle("小蛮腰")
				.setContentText(prefs.getString("alarm_label", "闹钟"))
				.setSmallIcon(R.drawable.ic_launcher)
				.setAutoCancel(true)
				.setContentIntent(contentIntent)
				.build();
	
		// The fixed id 0 makes each alarm replace the previous notification instead of stacking.
		notificationManager.notify(0, notification);
	}
	
	/**
	 * Reuses the shared player, calling reset first so a new data source can be set on it. The
	 * player is prepared only when the alarm stream volume is nonzero; at zero volume it is left
	 * unprepared. Every listed exception is printed and otherwise ignored.
	 */
	private void playRingtone(Context context) {
		Uri alert=RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		try {
			if(player==null) player=new MediaPlayer();
			player.reset();
			player.setDataSource(context, alert);
			final AudioManager audioManager=(AudioManager)
					context.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM)!=0) {
                player.setAudioStreamType(AudioManager.STREAM_ALARM);
                player.setLooping(true);
                player.prepare();
            }
			if (!player.isPlaying()) {
                player.start();
            }
			// Looping playback never completes, so this listener fires only when looping was not
			// switched on above.
			player.setOnCompletionListener(new PlaybackCompletionListener(this));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}catch (SecurityException e) {
			e.printStackTrace();
		}catch (IllegalStateException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Joins the chosen day numbers with commas; for example, Monday and Friday give "1,5". At
	 * least one flag must be set, because an empty result makes substring(0, -1) throw, and
	 * loadSettings checks this before calling.
	 */
	public String getRepeatDays() {
		/*day of week from 1 to 7 , Monday is first day */
		String res="";
		ArrayList<String> buffer=new ArrayList<String>();
		if(monday) buffer.add("1");
		if(tuesday) buffer.add("2");
		if(wednesday) buffer.add("3");
		if(thursday) buffer.add("4");
		if(friday) buffer.add("5");
		if(saturday) buffer.add("6");
		if(sunday) buffer.add("7");
		for (int i = 0; i < buffer.size(); i++) {
			res=res+buffer.get(i)+",";
		}
		// Drops the trailing comma.
		return res.substring(0, res.length()-1);
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent.getAction().equals("alarm_action"))
		{
			playRingtone(context);
			loadSettings(context);
			showNotification(context);
		}
	}
	
}
