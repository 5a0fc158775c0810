/*
 * Builds a Handler that turns a result message into feedback on MyApp.getApp().activity. For what
 * 0, msg.obj is a JSON string checked by FastJsonUtil.JsonToCheck: passing triggers a back press
 * and a success toast, failing toasts the text from JsonToCheck_String. For what 99, msg.obj
 * itself is toasted.
 */
package com.zalrevan.procuratorateinterior.customui.ui_dialog;

import android.os.Handler;
import android.os.Message;

import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

public class DialogHandler {

    /**
     * 添加审批意见的hanlder
     * @return
     */
    public static Handler addApprovalHandler() {
        // The no-argument constructor binds to the calling thread's Looper, so call this on a
        // Looper thread, normally the main one; other what values are ignored, and msg.obj must be
        // a String.
        Handler approvalHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            //审核成功之后返回上一页
                            MyApp.getApp().activity.onBackPressed();
                            ToastShow.showShort(MyApp.getApp().activity, MString.getInstence().SUCCESSWORDS);
                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:
                        ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                        break;
                }
            }
        };
        return approvalHandler;
    }
}
