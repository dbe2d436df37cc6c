/*
 * A horizontal, vertically centred row built from a fixed layout. Callers set its label and get
 * the toggle itself, so they read and listen to the toggle directly.
 */
package com.ralnoren.khbnew.widget.Item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralnoren.khbnew.R;

/** A settings row: a name and an on/off toggle. */
public class ChooseNormalItemView extends LinearLayout {
    private final TextView mTvName;
    private final ToggleButton mTbtn;

    public ChooseNormalItemView(Context context) {
        this(context, null);
    }

    public ChooseNormalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The inflated children join this LinearLayout, so the orientation and gravity set above
        // apply to them.
        LayoutInflater.from(context).inflate(R.layout.layout_choose_normal_item, this, true);
        mTvName = findViewById(R.id.choose_item_name);
        mTbtn = findViewById(R.id.choose_item_toggle);
    }

    public void setmTvName(String name) {
        mTvName.setText(name);
    }

    /**
     * Returns the live ToggleButton; the caller handles its checked state and listeners.
     */
    public ToggleButton getmTbtn() {
        return mTbtn;
    }
}
