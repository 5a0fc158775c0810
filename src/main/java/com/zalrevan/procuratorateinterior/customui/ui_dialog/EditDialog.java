/*
 * Dialog for editing a single value: it shows a title and an input prefilled with a default value,
 * then reports back through OnItemEditListener. Cancel calls onCancel, and confirm calls onEdit
 * with the original default and the current text; each happens before the dialog dismisses.
 */
package com.zalrevan.procuratorateinterior.customui.ui_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.R;

/**
 * 单项编辑的dialog
 */
public class EditDialog extends Dialog {
    /**
     * Stored before setContentView and init run, because init reads them to fill the title and
     * input.
     */
    private String title;
    private String defaultValue;

    /* 监听器 */
    public interface OnItemEditListener {
        void onCancel();

        /**
         * beforValue is always the value given at construction; for example, default "abc" left
         * untouched yields onEdit("abc", "abc").
         */
        void onEdit(String beforValue, String newValue);
    }

    private OnItemEditListener onItemEditListener;


    public EditDialog(Context context, String title, String defaultValue, OnItemEditListener onItemEditListener) {
        super(context, R.style.promoteDialogStyle);
        this.title = title;
        this.defaultValue = defaultValue;
        this.onItemEditListener = onItemEditListener;
        setContentView(R.layout.dialog_edit);
        init();
    }

    /**
     * 初始化UI
     */
    private void init() {
        TextView titleTextView = (TextView) findViewById(R.id.promptbox_words);
        titleTextView.setText(title);
        final EditText editValueText = (EditText) findViewById(R.id.edit_msg);
        editValueText.setText(defaultValue);
        final TextView protoCancleButton = (TextView) findViewById(R.id.promptbox_cancel);
        final TextView protoConfrirmButton = (TextView) findViewById(R.id.promptbox_confirm);
        protoCancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemEditListener.onCancel();
                dismiss();
            }
        });
        protoConfrirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onEdit fires even when the text is unchanged, so comparing the two values is up
                // to the listener.
                onItemEditListener.onEdit(defaultValue, editValueText.getText().toString());
                dismiss();
            }
        });
    }
}
