/*
 * Holds an editable text row: a fixed title and a value that follows what the user types. Once the
 * watcher from getTextWatcher is added to a text field, it writes that field's whole text back
 * into value after each edit. From then on, getValue returns the latest input.
 */
package com.zalrevan.procuratorateinterior.BeanListItem;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文字条目：标题和值，输入的文字经 getTextWatcher() 写回 value
 */
public class EditBean {
    private String title;
    private String value;

    /**
     * There is one watcher instance per bean, and every change in a field carrying it overwrites
     * this bean's value. It must therefore be removed from a field before that field is bound to
     * another bean.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the whole current text, not just the change, so clearing the field gives an
            // empty string rather than null.
            value = s.toString();
        }
    };

    public EditBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }
}
