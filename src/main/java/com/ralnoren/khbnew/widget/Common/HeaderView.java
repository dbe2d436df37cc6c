/*
 * Inflates a fixed header layout into itself and keeps its four child views. Taps on either left
 * view go to onLeftClick, and taps on the right text go to onRightClick, of one optional listener.
 * The setters return this for chaining, and the left text and back image hide each other.
 */
package com.ralnoren.khbnew.widget.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

/** A screen's title bar: title, a back mark or a left text, a right text. */
public class HeaderView extends RelativeLayout {
    private final ImageView ivLeft;
    private final TextView tvLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private OnBtnClickListener listener;

    public interface OnBtnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_header_view, this, true);
        // The main colour is applied only when the layout attributes gave no background, so a
        // background set in XML wins.
        if (getBackground() == null) setBackgroundResource(R.color.mainColor);
        ivLeft = findViewById(R.id.header_left_image);
        tvLeft = findViewById(R.id.header_left_text);
        tvTitle = findViewById(R.id.header_title);
        tvRight = findViewById(R.id.header_right_text);
        // One handler serves both left views, so the image and the text give the same callback;
        // taps before a listener is set do nothing.
        OnClickListener left = v -> {
            if (listener != null) listener.onLeftClick();
        };
        ivLeft.setOnClickListener(left);
        tvLeft.setOnClickListener(left);
        tvRight.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick();
        });
    }

    public HeaderView setHeader(String title) {
        tvTitle.setText(title);
        return this;
    }

    public HeaderView setLeftText(String text) {
        tvLeft.setText(text);
        // Showing left text hides the back image; setLeftImage(true) swaps them back.
        tvLeft.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.GONE);
        return this;
    }

    public HeaderView setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
        return this;
    }

    /** Shows or hides the back mark. */
    public HeaderView setLeftImage(boolean show) {
        ivLeft.setVisibility(show ? View.VISIBLE : View.GONE);
        // Hiding the image leaves the left text as it is, so setLeftImage(false) after setLeftText
        // keeps the text showing.
        if (show) tvLeft.setVisibility(View.GONE);
        return this;
    }

    /**
     * The field is read at tap time, so the listener can be set or replaced at any point after
     * construction.
     */
    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }
}
