package com.ixnoren.trenesenvivo.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keyboard-resize fix for screens whose window does not resize with the soft keyboard: the
 * content view is given the height of the part of the window the keyboard leaves visible.
 */
public class AndroidBug5497Workaround {

    private final View content;
    private final ViewGroup.LayoutParams params;
    private int alturaAnterior;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        params = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::ajustar);
    }

    private void ajustar() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int altura = visible.bottom - visible.top;
        if (altura == alturaAnterior) return;
        int total = content.getRootView().getHeight();
        // A hidden strip of more than a quarter of the screen is taken as the keyboard.
        params.height = (total - altura > total / 4) ? altura : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        alturaAnterior = altura;
    }
}
