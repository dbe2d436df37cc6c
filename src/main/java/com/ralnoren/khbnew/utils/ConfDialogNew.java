package com.ralnoren.khbnew.utils;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

/**
 * The room's entry prompt (the config's entery_data): a title, a text and an enter button; entering waits for that
 * button. The buttons field, when set, is the button's text.
 */
public class ConfDialogNew extends Dialog {

    public interface EnterOnclickListener {
        void onEnter();
    }

    private EnterOnclickListener enterOnclickListener;

    public ConfDialogNew(FragmentActivity context, String title, String text, String illustration, String buttons) {
        super(context);
        setContentView(R.layout.dialog_conf_new);
        ((TextView) findViewById(R.id.tvConfNewTitle)).setText(title);
        ((TextView) findViewById(R.id.tvConfNewText)).setText(text);
        Button enter = findViewById(R.id.btnConfNewEnter);
        if (!TextUtils.isEmpty(buttons)) {
            enter.setText(buttons);
        }
        enter.setOnClickListener(v -> {
            dismiss();
            if (enterOnclickListener != null) {
                enterOnclickListener.onEnter();
            }
        });
    }

    public void setEnterOnclickListener(EnterOnclickListener enterOnclickListener) {
        this.enterOnclickListener = enterOnclickListener;
    }
}
