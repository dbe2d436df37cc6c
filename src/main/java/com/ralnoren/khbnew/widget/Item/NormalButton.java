/*
 * Gives every instance, from code or from XML, a fixed button background and white text.
 */
package com.ralnoren.khbnew.widget.Item;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.ralnoren.khbnew.R;

/** The app's main button: white text on the main colour. */
public class NormalButton extends AppCompatButton {
    public NormalButton(Context context) {
        this(context, null);
    }

    public NormalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These run after super, so they override any background or text colour from XML
        // attributes.
        setBackgroundResource(R.drawable.bg_normal_button);
        setTextColor(Color.WHITE);
    }
}
