// Stand-in for Android-PickerView (com.bigkoo.pickerview), which isn't served here: the options picker's submit callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The picked index in each of the three wheels (0 for a wheel that isn't shown). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
