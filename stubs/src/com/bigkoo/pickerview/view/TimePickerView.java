// Stand-in for Android-PickerView (com.bigkoo.pickerview), which isn't served here: the date/time picker.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Wheels for year, month (1-12), day, hours, minutes and seconds, in that order, each shown only when
 * setType says so. Each wheel offers only what lies in setRangDate given the wheels before it, and
 * the day wheel follows the month's length; a pick moves the later fields into that range. The first
 * selection is setDate moved into the range. Submit passes the picked time to onTimeSelect.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] LOWEST = {0, 1, 1, 0, 0, 0};
    private static final int[] HIGHEST = {9999, 12, 31, 23, 59, 59};

    private final Wheel[] wheels = new Wheel[6];
    private final int[] start;
    private final int[] end;
    private final int[] value;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar first = options.startDate != null ? options.startDate : at(1900, 1, 1, 0, 0, 0);
        Calendar last = options.endDate != null ? options.endDate : at(2100, 12, 31, 23, 59, 59);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        start = fields(first);
        end = fields(last);
        value = fields(date.before(first) ? first : date.after(last) ? last : date);
        for (int i = 0; i < 6; i++) {
            final int column = i;
            final String label = options.labels[i] == null ? "" : options.labels[i];
            Wheel wheel = addWheel();
            wheel.setFormatter(v -> (column == 0 ? String.valueOf(v) : String.format("%02d", v)) + label);
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheel.onPick = () -> {
                value[column] = wheel.getValue();
                fill(column + 1);
            };
            wheels[i] = wheel;
        }
        fill(0);
    }

    /** Moves the fields from index "from" on into the range and updates their wheels. */
    private void fill(int from) {
        for (int i = from; i < 6; i++) {
            int low = samePrefix(start, i) ? start[i] : LOWEST[i];
            int high = samePrefix(end, i) ? end[i] : (i == 2 ? daysIn(value[0], value[1]) : HIGHEST[i]);
            value[i] = Math.max(low, Math.min(high, value[i]));
            wheels[i].setRange(low, high, value[i]);
        }
    }

    private boolean samePrefix(int[] bound, int length) {
        for (int j = 0; j < length; j++) {
            if (value[j] != bound[j]) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void returnData() {
        if (options.timeSelectListener != null) {
            Calendar c = at(value[0], value[1], value[2], value[3], value[4], value[5]);
            options.timeSelectListener.onTimeSelect(c.getTime(), submitView);
        }
    }

    private static int daysIn(int year, int month) {
        return at(year, month, 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int[] fields(Calendar c) {
        int[] f = new int[6];
        for (int i = 0; i < 6; i++) {
            f[i] = c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }
        return f;
    }

    private static Calendar at(int year, int month, int day, int hours, int minutes, int seconds) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hours, minutes, seconds);
        return c;
    }
}
