/*
 * Stand-in for the GestureViewBinder library (com.jarvislau.destureviewbinder, not served by the reachable
 * registries): touches on a group pinch-zoom and drag one of its views.
 */
package com.jarvislau.destureviewbinder;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

public class GestureViewBinder {

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector dragDetector;

    public static GestureViewBinder bind(Context context, ViewGroup group, View view) {
        return new GestureViewBinder(context, group, view);
    }

    private GestureViewBinder(Context context, ViewGroup group, final View view) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, view.getScaleX() * detector.getScaleFactor());
                view.setScaleX(scale);
                view.setScaleY(scale);
                return true;
            }
        });
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                view.setTranslationX(view.getTranslationX() - distanceX);
                view.setTranslationY(view.getTranslationY() - distanceY);
                return true;
            }
        });
        group.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                if (!scaleDetector.isInProgress()) {
                    dragDetector.onTouchEvent(event);
                }
                return true;
            }
        });
    }
}
