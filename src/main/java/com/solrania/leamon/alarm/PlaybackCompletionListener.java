/*
 * When playback finishes, stops AlarmReceiver's shared static player; it does not use the player
 * passed in or its receiver field.
 */
package com.solrania.leamon.alarm;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener{
	final AlarmReceiver receiver;
	PlaybackCompletionListener(AlarmReceiver _rec) {
		receiver=_rec;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		AlarmReceiver.player.stop();
	}

}
