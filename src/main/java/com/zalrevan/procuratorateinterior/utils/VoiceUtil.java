/*
 * Drives system sound and vibration through static helpers that read MyApp.getApp().activity.
 * soundRing raises the ringer, starts a repeating vibration and plays the default ringtone once in
 * the shared mp. When playback completes, soundRing2 stops and releases mp, silences the ringer
 * and cancels the vibration. soundRing2 relies on vibrator having been set by an earlier
 * soundRing.
 */
package com.zalrevan.procuratorateinterior.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;

import java.io.IOException;

public class VoiceUtil {

	/**
	 * Logs the system stream's max and current volume, then sets that stream to 3 and shows the
	 * volume UI.
	 */
	public static void set(){
		
		AudioManager mAudioManager =  (AudioManager) MyApp.getApp().activity.getSystemService( 
                Context.AUDIO_SERVICE); 
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM); 
         int current = mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM); 
         MyLog.I("max : "+max+" current :"+current);
         mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 3, AudioManager.FLAG_SHOW_UI);
	}
	
	public static void soundRing(Context con) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
	    AudioManager audio = (AudioManager) MyApp.getApp().activity.getSystemService(Context.AUDIO_SERVICE);
	    audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	    audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
	    vibrator = (Vibrator) MyApp.getApp().activity.getSystemService(Context.VIBRATOR_SERVICE);  
	    // Waits 100 ms, vibrates 400, pauses 100 and vibrates 400. Repeat index 2 then loops the
	    // last pause and buzz until cancel.
	    vibrator.vibrate(new long[]{100,400,100,400}, 2);
	    // Any earlier player is released so only one mp exists.
	    if (mp != null) {
	    	mp.release();
	    }
	    mp = new MediaPlayer();
	    mp.reset();
	    // If setup fails, the vibration is cancelled and the player freed before the exception is
	    // rethrown.
	    try {
	    	mp.setDataSource(con, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
	    	mp.prepare();  
	    } catch (IOException | RuntimeException e) {
	    	vibrator.cancel();
	    	mp.release();
	    	mp = null;
	    	throw e;
	    }
	    mp.start();
	    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		
	    	@Override
	    	public void onCompletion(MediaPlayer mediaPlayer) {
	    		soundRing2();
	    	}
	    });
	}
	
	static MediaPlayer mp;
	static Vibrator vibrator ;
	public static void soundRing2(){
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	    AudioManager audio = (AudioManager) MyApp.getApp().activity.getSystemService(Context.AUDIO_SERVICE);
	    audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
	    vibrator.cancel();
	}
}
