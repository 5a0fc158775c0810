/*
 * Shows a LoadingDialog with progress text and then closes it a second after a result message.
 * start creates the dialog the first time and reuses it after that. success and error both show
 * their text and schedule the same one-second dismiss on a Handler. Call start before success or
 * error, since the dialog is created only in start.
 */
package com.zalrevan.procuratorateinterior.utils;

import android.content.Context;
import android.os.Handler;

import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;

/**
 * 加载对话框：start显示，success/error显示结果1秒后关闭
 */
public class LoadingUtil {
    private Context context;
    private LoadingDialog dialog;
    private Handler handler;

    public LoadingUtil(Context context) {
        this.context = context;
    }

    public void start(String text) {
        if (handler != null) {
            // Cancels a dismiss still pending from an earlier success or error, so it cannot close
            // the dialog just shown.
            handler.removeCallbacksAndMessages(null);
        }
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        dialog.setText(text);
        dialog.show();
    }

    public void success(String text) {
        close(text);
    }

    public void error(String text) {
        close(text);
    }

    private void close(String text) {
        dialog.setText(text);
        if (handler == null) {
            // The Handler is created on the calling thread, so that thread needs a Looper, such as
            // the main thread.
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        }, 1000);
    }
}
