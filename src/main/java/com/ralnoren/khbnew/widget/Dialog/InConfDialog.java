package com.ralnoren.khbnew.widget.Dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.ralnoren.khbnew.R;

/** Tells why a meeting can't be entered (by default: no network). */
public class InConfDialog extends AlertDialog {
    public InConfDialog(Context context) {
        this(context, context.getString(R.string.checked_net_or_no_know));
    }

    public InConfDialog(Context context, String msg) {
        super(context);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, context.getString(R.string.certain_), (dialog, which) -> dismiss());
    }
}
