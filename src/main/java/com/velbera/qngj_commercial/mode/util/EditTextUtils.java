package com.velbera.qngj_commercial.mode.util;

import android.widget.EditText;

/**
 * Reads what the user typed in a field.
 */
public class EditTextUtils {

    /** The field's text without leading or trailing spaces. */
    public static String getEditAcount(EditText editText) {
        return editText.getText().toString().trim();
    }
}
