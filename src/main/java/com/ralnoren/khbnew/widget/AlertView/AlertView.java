/*
 * Gathers dialog settings in a Builder, then turns them once into an AppCompat AlertDialog whose
 * buttons or list rows all route through one click method to the optional listener. show displays
 * the dialog first and only then looks up the message view to set its alignment.
 */
package com.ralnoren.khbnew.widget.AlertView;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A confirm dialog (Style.Alert) or a bottom-style choice list (Style.ActionSheet). The listener gets the position of
 * the chosen destructive entry (0, 1, ...) or -1 for the cancel entry.
 */
public class AlertView {
    public static final int CANCEL_POSITION = -1;

    public enum Style {Alert, ActionSheet}

    public interface OnItemClickListener {
        void onItemClick(Object o, int position);
    }

    private final AlertDialog dialog;
    private final String gravity;

    private AlertView(Builder b) {
        AlertDialog.Builder db = new AlertDialog.Builder(b.context).setTitle(b.title);
        // A null destructive list counts as empty, so no action buttons or rows are added.
        String[] items = b.destructive == null ? new String[0] : b.destructive;
        if (b.style == Style.ActionSheet) {
            // ActionSheet: each destructive entry becomes a list row, and its index is the
            // position reported; this style sets no message.
            db.setItems(items, (dialog, which) -> click(b, which));
        } else {
            db.setMessage(b.message);
            // Alert style maps only the first two entries, to the positive button (position 0) and
            // the neutral button (position 1); later entries get no button.
            if (items.length > 0) db.setPositiveButton(items[0], (dialog, which) -> click(b, 0));
            if (items.length > 1) db.setNeutralButton(items[1], (dialog, which) -> click(b, 1));
        }
        // The cancel button exists only when cancel text was set, and it reports CANCEL_POSITION
        // (-1).
        if (b.cancelText != null) db.setNegativeButton(b.cancelText, (dialog, which) -> click(b, CANCEL_POSITION));
        dialog = db.create();
        gravity = b.gravity;
    }

    private void click(Builder b, int position) {
        // The listener receives this AlertView as its object; with no listener a click only closes
        // the dialog.
        if (b.listener != null) b.listener.onItemClick(this, position);
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
        // The lookup happens after show, when the dialog's views are in place; a null result is
        // skipped.
        TextView message = dialog.findViewById(android.R.id.message);
        // Only the exact string "left" aligns left; null or any other value centres the message.
        if (message != null) message.setGravity("left".equals(gravity) ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String gravity;
        private String cancelText;
        private String[] destructive;
        /**
         * Alert unless setStyle is called.
         */
        private Style style = Style.Alert;
        private OnItemClickListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** The message and its alignment ("left"; centred otherwise). */
        public Builder setMessage(String message, String gravity) {
            // The gravity is stored, then the call passes on to the one-argument setMessage.
            this.gravity = gravity;
            return setMessage(message);
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            this.destructive = destructive;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertView build() {
            return new AlertView(this);
        }
    }
}
