/*
 * Holds the text of a remark row. Once its TextWatcher is added to an input field, it copies the
 * field's full content into value after every edit. The value passed to the constructor stays only
 * until that first edit.
 */
package com.zalrevan.procuratorateinterior.BeanListItem;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 备注条目，输入的文字经 getTextWatcher() 写回 value
 */
public class RemarkBean {
    private String value;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Replaces value with the whole text, so clearing the field gives an empty string, not
            // null.
            value = s.toString();
        }
    };

    public RemarkBean(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }
}
