// Stand-in for Android-PickerView (com.bigkoo.pickerview), which isn't served here: the options picker.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Up to three linked wheels: the second offers the list under the first wheel's pick, the third the
 * list under the first two. A new pick in a wheel moves the wheels after it back to their first
 * entry. Submit passes the three indexes to onOptionsSelect.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final Wheel[] wheels = new Wheel[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            Wheel wheel = addWheel();
            wheel.setVisibility(View.GONE);
            wheel.onPick = () -> fill(column + 1);
            wheels[i] = wheel;
        }
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(0);
    }

    private void fill(int from) {
        for (int i = from; i < 3; i++) {
            List<?> items = level(i);
            wheels[i].setVisibility(items == null ? View.GONE : View.VISIBLE);
            if (items != null) {
                wheels[i].setItems(items, 0);
            }
        }
    }

    /** The list the wheel at this level offers, given the picks before it; null when it has none. */
    private List<?> level(int i) {
        if (i == 0) {
            return options1;
        }
        if (i == 1) {
            return pick(options2, 0);
        }
        List<List<T>> under = pick(options3, 0);
        return under == null ? null : pick(under, 1);
    }

    private <E> E pick(List<E> list, int wheel) {
        int index = wheels[wheel].getValue();
        return list == null || index >= list.size() ? null : list.get(index);
    }

    @Override
    protected void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheels[0].getValue(),
                    wheels[1].getVisibility() == View.VISIBLE ? wheels[1].getValue() : 0,
                    wheels[2].getVisibility() == View.VISIBLE ? wheels[2].getValue() : 0, submitView);
        }
    }
}
