/*
 * Confirm/cancel prompt on the dialog_promptbox layout showing the given text. The constructor
 * stores the text and listener, sets the content view, then runs init, which reads both. Confirm
 * passes the clicked view to the caller's listener and then dismisses; cancel only dismisses.
 */
package com.zalrevan.procuratorateinterior.customui.ui_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.R;

public class PromotoDialog extends Dialog {
    private String title;
    private View.OnClickListener confirmListener;

    public PromotoDialog(Context context,  String title, View.OnClickListener confirmListener) {
        super(context, R.style.promoteDialogStyle);
        this.title = title;
        this.confirmListener = confirmListener;
        setContentView(R.layout.dialog_promptbox);
        // init must follow setContentView, because its findViewById calls search the content view
        // and would find nothing before it is set.
        init();

    }

    private void init() {
        TextView mesgButton =   findViewById(R.id.promptbox_words);
        mesgButton.setText(title);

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
                // The caller's listener runs before dismiss, so it still sees the dialog showing.
                confirmListener.onClick(v);
                dismiss();
            }
        });


    }


}
