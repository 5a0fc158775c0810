/*
 * Modal dialog that collects a comment and hands it, together with its type (TYPE_YES or TYPE_NO),
 * to a caller-supplied listener. The constructor chooses the layout by type and then calls
 * initialize to wire the cancel and confirm views. Cancel calls onCancel and confirm calls
 * onConfirm, each before dismissing the dialog.
 */
package com.zalrevan.procuratorateinterior.customui.ui_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.R;

/**
 *
 * 审核中需要输入意见的dialog
 */
public class ApprovalDialog extends Dialog {
    public static final int TYPE_YES = 1;
    public static final int TYPE_NO = 2;
    /**
     * Kept so confirm can report which layout the dialog was built with; only 1 and 2 select a
     * layout.
     */
    private int type = 0;

    private EditText approvalMsgEdittext;

    private OnPromoteSelectListener onPromoteSelectListener;

    public ApprovalDialog(Context context, int type, OnPromoteSelectListener onPromoteSelectListener) {
        super(context, R.style.promoteDialogStyle);
        this.type = type;
        this.onPromoteSelectListener = onPromoteSelectListener;
        // The content view must be set before initialize, whose findViewById calls search it; only
        // these two types give it views to find.
        if (type == TYPE_YES) {
            setContentView(R.layout.dialog_proval_qyes);
        } else if (type == TYPE_NO) {
            setContentView(R.layout.dialog_proval_qno);
        }
        initialize();
    }


    /* 初始化UI */
    private void initialize() {
        approvalMsgEdittext = (EditText) findViewById(R.id.approval_msg);
        final TextView protoCancleButton = (TextView) findViewById(R.id.promptbox_cancel);
        final TextView protoConfrirmButton = (TextView) findViewById(R.id.promptbox_confirm);
        protoCancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPromoteSelectListener.onCancel();
                dismiss();
            }
        });
        protoConfrirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read at click time, so it is whatever the user typed, possibly an
                // empty string.
                onPromoteSelectListener.onConfirm(approvalMsgEdittext.getText().toString(), type);
                dismiss();
            }
        });

    }


    /* 监听器 */
    public interface OnPromoteSelectListener {
        void onCancel();

        void onConfirm(String approvalMessage, int type);
    }
}
