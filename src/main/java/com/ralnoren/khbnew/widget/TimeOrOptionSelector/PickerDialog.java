/*
 * Builds the shared picker dialog: the title, cancel, submit and column row are looked up once
 * from the layout and kept in package-visible fields so callers can style them. Call setTexts
 * first, because it stores the label size that each later addColumn applies. Then add one
 * NumberPicker per column and register the submit action with onSubmit. With isDialog false, the
 * window sits at the bottom at full screen width. setValues is static so a caller can refill a
 * wheel later.
 */
package com.ralnoren.khbnew.widget.TimeOrOptionSelector;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

/** The pickers' dialog: a title bar with cancel and submit, and a row of wheel columns. */
class PickerDialog {
    final Dialog dialog;
    final TextView tvTitle;
    final TextView btnCancel;
    final TextView btnSubmit;
    final LinearLayout columns;
    private final Context context;
    /**
     * Stored by setTexts and read by every later addColumn; zero or less leaves labels at the
     * TextView default size.
     */
    private int labelSize;

    PickerDialog(Context context, boolean isDialog) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.pickerview_dialog);
        tvTitle = dialog.findViewById(R.id.tvTitle);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        btnSubmit = dialog.findViewById(R.id.btnSubmit);
        columns = dialog.findViewById(R.id.picker_columns);
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        if (!isDialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Null texts and sizes of zero or less keep what the layout already sets. Sizes are in sp.
     */
    void setTexts(String title, String cancel, String submit, int titleSize, int buttonSize, int contentSize) {
        if (title != null) tvTitle.setText(title);
        if (cancel != null) btnCancel.setText(cancel);
        if (submit != null) btnSubmit.setText(submit);
        if (titleSize > 0) tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        if (buttonSize > 0) {
            btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSize);
            btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSize);
        }
        labelSize = contentSize;
    }

    /** Runs the action with the submit button's view, then closes. */
    void onSubmit(OnSubmit action) {
        // Each call replaces the button's listener, so only the last action registered runs. The
        // dismiss comes after the action.
        btnSubmit.setOnClickListener(v -> {
            action.submit(v);
            dialog.dismiss();
        });
    }

    NumberPicker addColumn(String[] values, int selected, String label, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        // Zero width with weight 1 gives every picker an equal share of the row. Label views take
        // only the width their text needs.
        picker.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setValues(picker, values);
        // Clamps the starting index into the values: with 12 values, 12 becomes 11 and -3 becomes
        // 0.
        picker.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        picker.setWrapSelectorWheel(cyclic);
        columns.addView(picker);
        if (label != null && !label.isEmpty()) {
            TextView tvLabel = new TextView(context);
            tvLabel.setText(label);
            if (labelSize > 0) tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);
            tvLabel.setGravity(Gravity.CENTER_VERTICAL);
            tvLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            columns.addView(tvLabel);
        }
        return picker;
    }

    static void setValues(NumberPicker picker, String[] values) {
        // Clearing the old displayed values first means the wheel never pairs a new maximum with
        // an array of another length. That matters when a day wheel grows from 28 to 31 entries.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
    }

    interface OnSubmit {
        void submit(View v);
    }
}
