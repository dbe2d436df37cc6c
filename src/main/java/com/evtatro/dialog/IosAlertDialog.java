/*
 * Holds a Dialog built from its layout in builder(), then fills it through chained setters and
 * finally shows it. Each setter returns this, so a caller writes new
 * IosAlertDialog(ctx).builder().setTitle(...).setPositiveButton(...).show().
 */
package com.evtatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

/** A title, an optional text field and two buttons; either button runs its listener and closes the dialog. */
public class IosAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private EditText editText;
    private TextView btnNeg;
    private TextView btnPos;

    /**
     * Creates no views; builder() must run before any setter, getEditText or show, or their fields
     * are still null.
     */
    public IosAlertDialog(Context context) {
        this.context = context;
    }

    public IosAlertDialog builder() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_ios_alert);
        tvTitle = dialog.findViewById(R.id.tv_title);
        editText = dialog.findViewById(R.id.et_msg);
        btnNeg = dialog.findViewById(R.id.btn_neg);
        btnPos = dialog.findViewById(R.id.btn_pos);
        return this;
    }

    public IosAlertDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public IosAlertDialog setEdit(boolean show) {
        // GONE also removes the field's space, so the buttons move up.
        editText.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public IosAlertDialog setEditHint(String hint) {
        editText.setHint(hint);
        return this;
    }

    public IosAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(btnNeg, text, listener);
    }

    public IosAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(btnPos, text, listener);
    }

    /**
     * Shared by both buttons; a null listener makes the button only close the dialog.
     */
    private IosAlertDialog setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // Closing comes after the listener, so the listener can still read the text field.
            dialog.dismiss();
        });
        return this;
    }

    /**
     * Lets a button's listener read what was typed.
     */
    public EditText getEditText() {
        return editText;
    }

    public void show() {
        dialog.show();
    }
}
