/*
 * Requests a printable form for one application when its view is clicked. onClick shows a
 * non-cancellable loading dialog and asks the app's HTTP helper for the form data, choosing the
 * service name by type, and the result comes back to the handler built in the constructor. The
 * handler parses the reply, opens the print page on success, and in every case shows a status text
 * that closeDialog removes one second later. The dialog is shared state: it is created on first
 * use and set back to null after dismissal, so the next click builds a new one.
 */
package com.zalrevan.procuratorateinterior.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrevan.procuratorateinterior.Bean.PrintBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

public class PrintClicListener implements View.OnClickListener {
    int type;
    Handler handler;
    LoadingDialog loadingDialog;
    long appid;

    public PrintClicListener(int type, long appid) {
        this.type = type;
        this.appid = appid;
        // The handler must exist before any click, because onClick passes it to the request.
        this.addHandler();
    }

    @Override
    public void onClick(View v) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(MyApp.getApp().activity);
        }
        loadingDialog.setText("表格数据生成中...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Type picks the service: 141 or 142 go to applyService, 151 or 152 to applyAsset, 13 to
        // dining, 11 to car and 12 to meeting; any other type sends no request.
        switch (type) {
            case 141:
                MyApp.getApp().HTTP.getWordInfo(handler, "applyService", appid, type);
                break;
            case 142:
                MyApp.getApp().HTTP.getWordInfo(handler, "applyService", appid, type);
                break;
            case 151:
                MyApp.getApp().HTTP.getWordInfo(handler, "applyAsset", appid, type);
                break;
            case 152:
                MyApp.getApp().HTTP.getWordInfo(handler, "applyAsset", appid, type);
                break;
            case 13:
                MyApp.getApp().HTTP.getWordInfo(handler, "applyDining", appid, type);
                break;
            case 11:
                MyApp.getApp().HTTP.getWordInfo(handler, "applyCar", appid, type);
                break;
            case 12:
                MyApp.getApp().HTTP.getWordInfo(handler, "applyMeeting", appid, type);
                break;
        }

    }

    private void addHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 99 marks a failed request
                if (msg.what == 99) {
                    error((String) msg.obj);
                } else {
                    PrintBean printBean = FastJsonUtil.JsonToPrint((String) msg.obj);
                    if (printBean.isSuccess()) {
                        success("生成成功！");
                        ListenerMethod.founction_printpage(printBean.getObj());
                    } else {
                        error(printBean.getMsg());
                    }
                }
            }
        };
    }

    /**
     * Only a dialog that is still showing is updated; the text stays on screen until closeDialog's
     * delayed dismissal.
     */
    private void success(String info) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setText(info);
            closeDialog();
        }
    }

    private void error(String info) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setText(info);
            closeDialog();
        }
    }
     private void closeDialog() {
        // The 1000 ms delay leaves the status text visible for a second. Nulling the dialog
        // afterwards makes the next onClick create a fresh one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    try {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    } catch (Exception e) {
                    }
                }
            }
        }, 1000);
    }
}
