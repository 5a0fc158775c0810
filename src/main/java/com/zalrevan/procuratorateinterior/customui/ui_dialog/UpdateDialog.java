/*
 * Update prompt that shows the version, release time and change notes from a SystemVersionBean.
 * Confirm passes the clicked view to the caller's listener and then dismisses. Cancel closes
 * without notifying the caller, so the caller only learns about an accepted update.
 */
package com.zalrevan.procuratorateinterior.customui.ui_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.SystemVersionBean;
import com.zalrevan.procuratorateinterior.R;

public class UpdateDialog extends Dialog {


    private SystemVersionBean bean;
    private View.OnClickListener confirmListener;

    public UpdateDialog(Context context, SystemVersionBean bean, View.OnClickListener confirmListener) {
        super(context,R.style.promoteDialogStyle);
        this.bean = bean;
        this.confirmListener = confirmListener;
        setContentView(R.layout.dialog_update);
        init();


    }

    /**
     * The bean's values are put into the text views once, when the constructor runs, so later
     * changes to the bean do not show in an already-built dialog.
     */
    private void init() {
        TextView appVersion =  findViewById(R.id.app_version_txt);
        appVersion.setText(bean.getVersion());
        TextView appUpdateTime =  findViewById(R.id.app_update_time_txt);
        appUpdateTime.setText(bean.getRelease_time());
        TextView appUpdateContent =  findViewById(R.id.app_update_content_txt);
        appUpdateContent.setText(bean.getContent());
        TextView protoCancleButton =  findViewById(R.id.promptbox_cancel);
        TextView protoConfrirmButton =  findViewById(R.id.promptbox_confirm);

        protoCancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        protoConfrirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the dialog closes, so the listener can start the
                // update while the dialog is still showing.
                confirmListener.onClick(v);
                dismiss();
            }
        });


    }


}
