/*
 * Loops the default alarm ringtone on the alarm stream while the service exists. Creating or
 * binding the service starts playback. onStart either starts playback or stops and re-prepares the
 * player, depending on the music extra. onDestroy stops and releases the player. A player that
 * fails while being built is released and cleared, so a later startPlayer call builds a new one.
 */
package com.solrania.leamon.alarm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import java.io.IOException;

public class AlarmService extends Service {
	private MediaPlayer player;
	
	public void startPlayer(){
		// The player is kept once built without error; later calls only restart it when it is not playing.
		if (player == null) {
            Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            try {
                player = new MediaPlayer();
                player.setDataSource(this, alert);               
            	final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // At zero alarm volume the player is left unprepared.
                if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
                    player.setAudioStreamType(AudioManager.STREAM_ALARM);                    
                    player.setLooping(true);
                    player.prepare();
                }
            } catch (IllegalStateException e) {
            	e.printStackTrace();
            	releaseBrokenPlayer();
            }catch (IOException e) {
            	e.printStackTrace();
            	releaseBrokenPlayer();
            }
		}
        if (player != null && !player.isPlaying()) {
            player.start();
        }
	}
	private void releaseBrokenPlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Stops and then prepares again, so a later startPlayer can restart the same player without
	 * rebuilding it.
	 */
	public void resetPlayer(){
		if (player != null) {            
			player.stop();
            try {
				player.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}	
	}

	@Override
	public IBinder onBind(Intent intent) {
		startPlayer();
		// Returning null offers no binding interface, but the bind call still starts playback.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		startPlayer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.stop();
			player.release();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// The intent can be null when the service is restarted. Extras without a music key read as
		// false, which sends control to resetPlayer.
		if (intent != null) {
			Bundle extras = intent.getExtras();
            if (extras != null) {
                System.out.println(extras.getBoolean("music"));
                if (extras.getBoolean("music")) {
                			startPlayer();
                		} else {
                			resetPlayer();
                		}
            }
        }
	}

}
