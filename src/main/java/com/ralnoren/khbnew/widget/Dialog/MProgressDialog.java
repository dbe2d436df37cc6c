/*
 * Shows a bare ProgressBar in a Dialog that is built only through its Builder; a tap outside does
 * not close it.
 */
package com.ralnoren.khbnew.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A small waiting wheel while a request runs. */
public class MProgressDialog extends Dialog {
    private MProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // Only outside taps are disabled, so the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public MProgressDialog build() {
            return new MProgressDialog(context);
        }
    }
}
