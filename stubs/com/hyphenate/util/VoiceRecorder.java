// Stand-in for the Hyphenate chat SDK's voice recorder: records AMR through MediaRecorder into the
// app's files folder ("voice") under the given file name, and posts the amplitude level (0..13)
// to the handler about every 100 ms while recording.
package com.hyphenate.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
    private final Handler handler;
    private volatile MediaRecorder recorder;
    private File file;
    private long startTime;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** appKey is not used. Returns the path of the file being recorded. */
    public String startRecording(String appKey, String fileName, Context context) throws IOException {
        discardRecording();
        File dir = new File(context.getFilesDir(), "voice");
        dir.mkdirs();
        file = new File(dir, fileName);
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        startTime = System.currentTimeMillis();
        final MediaRecorder current = recorder;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (recorder == current) {
                        handler.sendEmptyMessage(current.getMaxAmplitude() * 13 / 32767);
                        Thread.sleep(100);
                    }
                } catch (Exception e) {
                    // the recorder was released while being read: recording is over
                }
            }
        }).start();
        return file.getAbsolutePath();
    }

    /** Stops and deletes the recording under way, if any. */
    public void discardRecording() {
        if (stop() && file != null) {
            file.delete();
        }
    }

    /** Stops recording; returns its length in whole seconds (0 when nothing was recording). */
    public int stopRecoding() {
        long length = System.currentTimeMillis() - startTime;
        return stop() ? (int) (length / 1000) : 0;
    }

    public String getVoiceFilePath() {
        return file.getAbsolutePath();
    }

    private boolean stop() {
        MediaRecorder current = recorder;
        if (current == null) {
            return false;
        }
        recorder = null;
        try {
            current.stop();
        } catch (RuntimeException e) {
            // nothing was recorded yet
        }
        current.release();
        return true;
    }
}
