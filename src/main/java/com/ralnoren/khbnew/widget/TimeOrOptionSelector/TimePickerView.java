/*
 * Builds a date-and-time picker on a PickerDialog from a Builder's options. For each FIELDS entry
 * whose type flag is on, the constructor adds a wheel and stores it at the same index of wheels:
 * index 0 is the year and index 5 is the second. A wheel's value is an index: year minus
 * startYear, the zero-based Calendar month, day minus one, and hour, minute or second unchanged.
 * selected() turns the wheels back into a Calendar. updateDays uses it to resize the day wheel
 * whenever the year or month wheel moves.
 */
package com.ralnoren.khbnew.widget.TimeOrOptionSelector;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and time, one wheel per field the type turns on (year, month, day, hour, minute,
 * second), within the range given; submit hands the time to the listener.
 */
public class TimePickerView {
    /**
     * This index order is shared by type, labels, wheels, and the counts and firsts arrays in the
     * constructor.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder b;
    private final PickerDialog picker;
    /**
     * An entry stays null when its type flag is off, so every use checks for null first.
     */
    private final NumberPicker[] wheels = new NumberPicker[6];
    /**
     * The year at wheel index 0, needed to turn the year wheel's index back into a year.
     */
    private final int startYear;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder builder) {
        b = builder;
        picker = new PickerDialog(b.context, b.isDialog);
        picker.setTexts(b.title, b.cancel, b.submit, b.titleSize, b.subCalSize, b.contentSize);
        // A color of 0 counts as unset and keeps the layout's color. The title background goes on
        // the title's parent view, not on the title.
        if (b.titleColor != 0) picker.tvTitle.setTextColor(b.titleColor);
        if (b.submitColor != 0) picker.btnSubmit.setTextColor(b.submitColor);
        if (b.cancelColor != 0) picker.btnCancel.setTextColor(b.cancelColor);
        if (b.titleBgColor != 0) ((View) picker.tvTitle.getParent()).setBackgroundColor(b.titleBgColor);
        if (b.bgColor != 0) picker.columns.setBackgroundColor(b.bgColor);
        picker.dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        Calendar date = b.date != null ? b.date : Calendar.getInstance();
        // Without a range, the years run ten either side of the starting date: a date in 2020
        // gives 2010 to 2030, which is 21 entries in counts[0].
        startYear = b.start != null ? b.start.get(Calendar.YEAR) : date.get(Calendar.YEAR) - 10;
        int endYear = b.end != null ? b.end.get(Calendar.YEAR) : date.get(Calendar.YEAR) + 10;
        // The day count comes from the starting date's month, for instance 28 for February 2021.
        // updateDays corrects it when the year or month changes.
        int[] counts = {endYear - startYear + 1, 12, date.getActualMaximum(Calendar.DAY_OF_MONTH), 24, 60, 60};
        int[] firsts = {startYear, 1, 1, 0, 0, 0};
        for (int i = 0; i < 6; i++) {
            if (b.type[i]) {
                // Adding 1 to the month and then subtracting its first value of 1 leaves the index
                // equal to Calendar.MONTH, so March gives index 2. Day 15 gives index 14.
                int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
                wheels[i] = picker.addColumn(numbers(firsts[i], counts[i]), value - firsts[i], b.labels[i], b.cyclic);
            }
        }
        // Only the year and month wheels change the length of a month, so only they get this
        // listener.
        NumberPicker.OnValueChangeListener monthChange = (p, oldValue, newValue) -> updateDays();
        if (wheels[0] != null) wheels[0].setOnValueChangedListener(monthChange);
        if (wheels[1] != null) wheels[1].setOnValueChangedListener(monthChange);
        picker.onSubmit(v -> b.listener.onTimeSelect(selected().getTime(), v));
    }

    private static String[] numbers(int first, int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            // Pads to at least two digits: 5 becomes 05, while 2024 stays as it is.
            values[i] = String.format("%02d", first + i);
        }
        return values;
    }

    /**
     * Example: moving from January 31 to February 2023 gives days 28 and min(30, 27) = 27, so the
     * wheel shows 28. A year change likewise turns February 29 into 28.
     */
    private void updateDays() {
        if (wheels[2] == null) return;
        Calendar c = selected();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(wheels[2].getValue(), days - 1);
        PickerDialog.setValues(wheels[2], numbers(1, days));
        wheels[2].setValue(day);
    }

    /** The wheels' time (fields without a wheel keep the start date's), held within the range. */
    private Calendar selected() {
        // Works on a copy of the starting date, or of the current time when none was set. This
        // keeps the builder's Calendar unchanged and lets fields without a wheel keep its values.
        Calendar c = (Calendar) (b.date != null ? b.date : Calendar.getInstance()).clone();
        c.set(Calendar.MILLISECOND, 0);
        if (!b.type[5]) c.set(Calendar.SECOND, 0);
        int day = wheels[2] != null ? 1 + wheels[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        // Day 1 is set before the year and month change so an old day cannot roll over; day 31
        // with April would resolve to May 1. The clamp below then turns 31 in April into 30.
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) c.set(Calendar.YEAR, startYear + wheels[0].getValue());
        if (wheels[1] != null) c.set(Calendar.MONTH, wheels[1].getValue());
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) {
            if (wheels[i] != null) c.set(FIELDS[i], wheels[i].getValue());
        }
        // An out-of-range time snaps to a copy of the bound it crossed. The start bound is checked
        // first. Returning a copy keeps callers from changing the builder's bounds through the
        // result.
        if (b.start != null && c.before(b.start)) return (Calendar) b.start.clone();
        if (b.end != null && c.after(b.end)) return (Calendar) b.end.clone();
        return c;
    }

    public void show() {
        picker.dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancel, submit, title;
        private int contentSize, titleSize, subCalSize;
        private boolean outSideCancelable = true, cyclic, isDialog;
        private int titleColor, submitColor, cancelColor, titleBgColor, bgColor;
        private Calendar date, start, end;
        private String[] labels = new String[6];

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * The array is kept rather than copied, and indexes 0 to 5 are read, so it needs at least
         * six entries.
         */
        public Builder setType(boolean[] type) { this.type = type; return this; }
        public Builder setCancelText(String text) { cancel = text; return this; }
        public Builder setSubmitText(String text) { submit = text; return this; }
        public Builder setTitleText(String text) { title = text; return this; }
        public Builder setContentSize(int size) { contentSize = size; return this; }
        public Builder setTitleSize(int size) { titleSize = size; return this; }
        public Builder setSubCalSize(int size) { subCalSize = size; return this; }
        public Builder setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return this; }
        public Builder isCyclic(boolean cyclic) { this.cyclic = cyclic; return this; }
        public Builder setTitleColor(int color) { titleColor = color; return this; }
        public Builder setSubmitColor(int color) { submitColor = color; return this; }
        public Builder setCancelColor(int color) { cancelColor = color; return this; }
        public Builder setTitleBgColor(int color) { titleBgColor = color; return this; }
        public Builder setBgColor(int color) { bgColor = color; return this; }
        public Builder setDate(Calendar date) { this.date = date; return this; }
        public Builder setRangDate(Calendar start, Calendar end) { this.start = start; this.end = end; return this; }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Labels stand beside their wheels either way. */
        public Builder isCenterLabel(boolean centerLabel) { return this; }
        public Builder isDialog(boolean isDialog) { this.isDialog = isDialog; return this; }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
