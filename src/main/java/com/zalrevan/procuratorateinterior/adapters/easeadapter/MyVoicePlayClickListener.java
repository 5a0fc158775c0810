/*
 * Plays a chat voice message when its row is tapped and animates the row's speaker icon while it
 * plays. onClick decides by direction and download status whether to play, show a wait notice, or
 * re-download a failed attachment. playVoice starts a MediaPlayer and the frame animation, and
 * stopPlayVoice undoes both. The static fields are shared by every instance, so only one message
 * plays at a time and a new tap first stops whichever listener is current.
 */
package com.zalrevan.procuratorateinterior.adapters.easeadapter;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.EMLog;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.utils.easemoutil.GetInfo;

import java.io.File;

public class MyVoicePlayClickListener implements View.OnClickListener {


    EMMessage message;
    EMVoiceMessageBody voiceBody;
    private BaseAdapter adapter;
    Activity activity;

    /**
     * Id of the message now playing, or null; onClick compares it with this listener's message to
     * tell a second tap on the same row from a tap on another row.
     */
    public static String playMsgId;
    public static boolean isPlaying = false;
    /**
     * Last listener that started playback, used to stop it from any other row's listener.
     */
    public static MyVoicePlayClickListener currentPlayListener = null;
    private EMMessage.ChatType chatType;
    private static final String TAG = "VoicePlayClickListener";
    MediaPlayer mediaPlayer = null;
    TextView voiceIconView;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the listener, so
     * animation frames run on that thread.
     */
    Handler mHandler = new Handler();
    //语音动画帧的切换时间间隔
    private int TIME = 200;
    private int mstyle = 1;
    /**
     * Shows frame mstyle, then advances it and reposts itself, giving the cycle 1, 2, 3, 0, 1 and
     * so on until mHandler.removeCallbacks stops it; mstyle is not reset between plays, so a new
     * play resumes where the last one stopped.
     */
    private Runnable mPollTask = new Runnable() {

        public void run() {
            update(mstyle);
            if (mstyle < 3) {
                mstyle = mstyle + 1;
            } else {
                mstyle = 0;
            }
            mHandler.postDelayed(mPollTask, TIME);
        }

    };
    /**
     * True for received messages, whose icon sits on the left; false for sent ones, whose icon
     * sits on the right; update reads it to choose the side.
     */
    Boolean flag = true;

    /**
     * Takes the body as EMVoiceMessageBody, so the message must carry a voice body; the icon
     * starts on the left for received messages and on the right for sent ones.
     */
    public MyVoicePlayClickListener(EMMessage message, TextView v, TextView iv_read_status, BaseAdapter adapter, Activity activity) {
        this.message = message;
        voiceBody = (EMVoiceMessageBody) message.getBody();
        this.adapter = adapter;
        this.voiceIconView = v;
        this.activity = activity;
        chatType = message.getChatType();
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            voiceIconView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chatfrom_voice_playing, 0, 0, 0);
            flag = true;
        } else {
            flag = false;
            voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.chatto_voice_playing, 0);
        }

    }

    /**
     * Maps frame index 0 to the resting icon and 1 to 3 to the three playing frames; any other
     * index leaves the icon as it is.
     */
    private void update(int i) {
        switch (i) {
            case 0:
                if (flag) {
                    voiceIconView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chatfrom_voice_playing, 0, 0, 0);
                } else {
                    voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.chatto_voice_playing, 0);
                }
                break;
            case 1:
                if (flag) {
                    voiceIconView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chatfrom_voice_playing_f1, 0, 0, 0);
                } else {
                    voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.chatto_voice_playing_f1, 0);
                }
                break;
            case 2:
                if (flag) {
                    voiceIconView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chatfrom_voice_playing_f2, 0, 0, 0);
                } else {
                    voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.chatto_voice_playing_f2, 0);
                }
                break;
            case 3:
                if (flag) {
                    voiceIconView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chatfrom_voice_playing_f3, 0, 0, 0);
                } else {
                    voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.chatto_voice_playing_f3, 0);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Ends the animation first so no queued frame overwrites the resting icon, then releases the
     * player and clears the shared state; notifyDataSetChanged lets the adapter redraw rows that
     * depend on what is playing.
     */
    public void stopPlayVoice() {
        voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.chatto_voice_playing, 0);
        // stop play voice
        mHandler.removeCallbacks(mPollTask);
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            voiceIconView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chatfrom_voice_playing, 0, 0, 0);
        } else {
            voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.chatto_voice_playing, 0);
        }
        // When playback ended normally, the completion listener has already released the player
        // and set it to null, so this check skips a second stop and release.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        isPlaying = false;
        playMsgId = null;
        adapter.notifyDataSetChanged();
    }

    /**
     * A path whose file does not exist returns without changing any shared state.
     */
    public void playVoice(String filePath) {
        if (!(new File(filePath).exists())) {
            return;
        }

        // Set before prepare so it is already in place while playback starts; the catch block
        // clears it again if preparing or starting fails.
        playMsgId = message.getMsgId();

        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        mediaPlayer = new MediaPlayer();

        // Routes audio to the loudspeaker on the ring stream instead of the earpiece.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // Nulls the player after releasing it so the stopPlayVoice call below does not touch
            // the released object.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice(); // stop animation
                }

            });
            isPlaying = true;
            currentPlayListener = this;
            mediaPlayer.start();
            showAnimation();
            // Only received, not yet acknowledged, non-group messages are reported as read after
            // playback starts.
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                if (!message.isAcked()) {
                    if (chatType != EMMessage.ChatType.GroupChat) {
                        GetInfo.getinstence().markMessagesAsRead(message.getFrom(), message.getMsgId());
                    }
                }
            }
        } catch (Exception e) {
            EMLog.e(TAG, "play voice failed: " + e.getMessage());
            mHandler.removeCallbacks(mPollTask);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            isPlaying = false;
            playMsgId = null;
        }
    }

    private void start() {
        mHandler.postDelayed(mPollTask, TIME);
    }

    // show the voice playing animation
    private void showAnimation() {
        // play voice, and start animation
        start();
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            voiceIconView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chatfrom_voice_playing, 0, 0, 0);
            flag = true;
        } else {
            flag = false;
            voiceIconView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.chatto_voice_playing, 0);
        }
    }

    @Override
    public void onClick(View v) {
        String st = activity.getResources().getString(R.string.Is_download_voice_click_later);
        if (isPlaying) {
            if (playMsgId != null && playMsgId.equals(message.getMsgId())) {
                currentPlayListener.stopPlayVoice();
                return;
            }
            currentPlayListener.stopPlayVoice();
        }
        // Sent messages play straight from their local path, and playVoice itself returns if that
        // file is missing.
        if (message.direct() == EMMessage.Direct.SEND) {
            playVoice(voiceBody.getLocalUrl());
        } else {
            // Received messages play only once the download has succeeded and the local file
            // exists; other statuses are handled below.
            if (message.status() == EMMessage.Status.SUCCESS) {
                File file = new File(voiceBody.getLocalUrl());
                if (file.exists() && file.isFile()) {
                    playVoice(voiceBody.getLocalUrl());
                } else {
                    EMLog.e(TAG, "file not exist");
                }
            } else if (message.status() == EMMessage.Status.INPROGRESS) {
                String s = new String();
                Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
            } else if (message.status() == EMMessage.Status.FAIL) {
                Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();

                // Retries the attachment download off the main thread, then refreshes the list so
                // the row shows the new status.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        EMClient.getInstance().chatManager().downloadAttachment(message);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        adapter.notifyDataSetChanged();
                    }
                }.execute();

            }

        }
    }

}
