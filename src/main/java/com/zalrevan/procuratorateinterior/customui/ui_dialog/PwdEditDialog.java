/*
 * Password-change dialog with an old-password field prefilled from defaultValue and two
 * new-password fields. Confirm reports the old and new values to the EditDialog.OnItemEditListener
 * only when both new entries match. Cancel calls onCancel before closing, so the listener hears
 * about both outcomes.
 */
package com.zalrevan.procuratorateinterior.customui.ui_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevan.procuratorateinterior.R;

public class PwdEditDialog extends Dialog {


    private EditDialog.OnItemEditListener onItemEditListener;
    private String defaultValue;

    /**
     * defaultValue prefills the old-password field; onEdit receives what the field then holds.
     */
    public PwdEditDialog(Context context, String defaultValue, EditDialog.OnItemEditListener onItemEditListener) {
        super(context, R.style.promoteDialogStyle);
        this.defaultValue = defaultValue;
        this.onItemEditListener = onItemEditListener;
        // The layout is set before init so that init's findViewById calls can find the three
        // fields and two buttons.
        setContentView(R.layout.dialog_pwd_edit);
        init();

    }

    private void init() {
        EditText oldPwdText = findViewById(R.id.et_old_pwd);
        oldPwdText.setText(defaultValue);
        EditText newPwdText = findViewById(R.id.et_new_pwd);
        EditText newPwdConfirmText = findViewById(R.id.et_new_pwd_confirm);


        TextView protoCancleButton = findViewById(R.id.promptbox_cancel);

        TextView protoConfrirmButton = findViewById(R.id.promptbox_confirm);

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

                String newPwd = newPwdText.getText().toString();
                String newPwdConfirm = newPwdConfirmText.getText().toString();
                // Exact, case-sensitive string comparison. Two empty new fields count as matching
                // and are passed on. A mismatch shows a long toast and keeps the dialog open with
                // the entered text intact.
                if (!newPwd.equals(newPwdConfirm)) {
                    Toast.makeText(getContext(), "密码输入不一致", Toast.LENGTH_LONG).show();
                } else {
                    // Only the first new-password value is sent, since the check just above has
                    // already shown the confirmation is identical.
                    onItemEditListener.onEdit(oldPwdText.getText().toString(), newPwd);
                    dismiss();
                }

            }
        });
    }
}
