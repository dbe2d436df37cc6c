/*
 * Wraps a plain, non-cancellable dialog holding a progress bar and a percent label, both updated
 * together by setProgressBar; show and dismiss pass straight to the dialog.
 */
package com.evtatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

/** The update download's progress, in percent. */
public class DialogDownProgress {
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView tvProgress;

    public DialogDownProgress(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_down_progress);
        // Back or an outside tap cannot close it; only dismiss does.
        dialog.setCancelable(false);
        progressBar = dialog.findViewById(R.id.progress_bar);
        tvProgress = dialog.findViewById(R.id.tv_progress);
    }

    public void setProgressBar(int progress) {
        progressBar.setProgress(progress);
        // Progress 42 shows "42%" beside a bar at 42.
        tvProgress.setText(progress + "%");
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
