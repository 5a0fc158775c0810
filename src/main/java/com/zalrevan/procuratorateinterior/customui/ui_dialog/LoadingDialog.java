/*
 * Dialog with a spinner and one line of text, styled with promoteDialogStyle; setText changes the
 * text while it shows.
 */
package com.zalrevan.procuratorateinterior.customui.ui_dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.R;

/**
 * 加载中的对话框：转圈和一行提示文字
 */
public class LoadingDialog extends Dialog {
    private TextView loading_text;

    public LoadingDialog(Context context) {
        // The content view is set in the constructor, so loading_text exists before setText can be
        // called.
        super(context, R.style.promoteDialogStyle);
        setContentView(R.layout.dialog_loading);
        loading_text = (TextView) findViewById(R.id.loading_text);
    }

    public void setText(String text) {
        loading_text.setText(text);
    }
}
