package com.ixnoren.trenesenvivo.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that takes only vertical drags: once a gesture has moved sideways past the
 * touch slop it is left to the children (carousels, pagers) until the finger is lifted.
 */
public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float prevX;
    private boolean declined;

    public OnlyVerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prevX = event.getX();
                declined = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (declined || Math.abs(event.getX() - prevX) > touchSlop) {
                    declined = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
