// Stand-in for Android-PickerView (com.bigkoo.pickerview), which isn't served here: called when a picker closes.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    /** o is the picker that closed. */
    void onDismiss(Object o);
}
