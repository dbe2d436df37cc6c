/*
 * Wraps a PickerDialog. The Builder gathers the title, text sizes and dialog mode, and the
 * constructor hands them over. setNPicker rebuilds one NumberPicker column for each non-empty
 * list, and show opens the dialog. On submit, each column's current index goes to the listener,
 * and a missing column reports 0.
 */
package com.ralnoren.khbnew.widget.TimeOrOptionSelector;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/** Picks one entry in each of up to three lists; submit hands the chosen indexes to the listener. */
public class OptionsPickerView {
    private final PickerDialog picker;
    private final OnOptionsSelectListener listener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        listener = builder.listener;
        picker = new PickerDialog(builder.context, builder.isDialog);
        // Sizes never set on the builder are passed as 0.
        picker.setTexts(builder.title, null, null, builder.titleSize, builder.subCalSize, builder.contentSize);
    }

    public void setNPicker(List<String> options1, List<String> options2, List<String> options3) {
        // Clearing first lets setNPicker run again with new lists without old columns piling up.
        picker.columns.removeAllViews();
        NumberPicker p1 = column(options1);
        NumberPicker p2 = column(options2);
        NumberPicker p3 = column(options3);
        // The pickers are read when submit fires, not here. Example: lists of 3 and 5 entries and
        // a null third list, with the second and fourth rows chosen, give onOptionsSelect(1, 3, 0,
        // v).
        picker.onSubmit(v -> listener.onOptionsSelect(value(p1), value(p2), value(p3), v));
    }

    private NumberPicker column(List<String> options) {
        // A null or empty list adds no column and gives null here.
        return options == null || options.isEmpty() ? null : picker.addColumn(options.toArray(new String[0]), 0, null, false);
    }

    private static int value(NumberPicker p) {
        // A null column reads as index 0.
        return p == null ? 0 : p.getValue();
    }

    public void show() {
        picker.dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int contentSize;
        private int titleSize;
        private int subCalSize;
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        /**
         * Passed to the PickerDialog constructor; false unless set.
         */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
