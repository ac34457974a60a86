/*
 * Plays a circular reveal on a view when its screen opens and the reverse animation when the
 * screen closes. The constructor hides the view and waits for its first layout, because the radius
 * depends on the view's measured size. revealActivity then grows a circle from (revealX, revealY).
 * unRevealActivity shrinks the same circle, and when it ends cerrar finishes the activity.
 */
package com.ixnoren.trenesenvivo.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

/**
 * Circular reveal of an overlay screen from the point given by the int extras
 * EXTRA_CIRCULAR_REVEAL_X/Y of its intent; unRevealActivity shrinks it back to that point and
 * finishes the activity without a window transition. Without the extras the screen shows at once.
 */
public class RevealAnimation {
    public static final String EXTRA_CIRCULAR_REVEAL_X = "EXTRA_CIRCULAR_REVEAL_X";
    public static final String EXTRA_CIRCULAR_REVEAL_Y = "EXTRA_CIRCULAR_REVEAL_Y";

    private final View mView;
    private final Activity mActivity;
    private final int revealX;
    private final int revealY;

    public RevealAnimation(View view, Intent intent, Activity activity) {
        mView = view;
        mActivity = activity;
        // The 0 defaults matter only when the extras are missing. In that case no reveal runs and
        // the view stays visible, so unRevealActivity shrinks toward the corner at (0, 0).
        revealX = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_X, 0);
        revealY = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_Y, 0);

        if (intent.hasExtra(EXTRA_CIRCULAR_REVEAL_X) && intent.hasExtra(EXTRA_CIRCULAR_REVEAL_Y)) {
            mView.setVisibility(View.INVISIBLE);
            ViewTreeObserver observer = mView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first so the reveal runs once and not on every
                        // later layout pass.
                        mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        revealActivity();
                    }
                });
            }
        }
    }

    private float radioFinal() {
        // Uses 1.1 times the longer side of the view; for example, a 1080 by 1920 view gives 2112.
        return (float) (Math.max(mView.getWidth(), mView.getHeight()) * 1.1);
    }

    private void revealActivity() {
        Animator reveal = ViewAnimationUtils.createCircularReveal(mView, revealX, revealY, 0, radioFinal());
        reveal.setDuration(400);
        // Made visible just before start, so the first frame shows a zero-radius circle rather
        // than the full view.
        mView.setVisibility(View.VISIBLE);
        reveal.start();
    }

    public void unRevealActivity() {
        // A detached view cannot run a circular reveal, and one that is still invisible has
        // nothing to shrink, so the screen just closes.
        if (!mView.isAttachedToWindow() || mView.getVisibility() != View.VISIBLE) {
            cerrar();
            return;
        }
        Animator unreveal = ViewAnimationUtils.createCircularReveal(mView, revealX, revealY, radioFinal(), 0);
        unreveal.setDuration(400);
        unreveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden at the end so the full view does not flash back between the animation
                // ending and finish taking effect.
                mView.setVisibility(View.INVISIBLE);
                cerrar();
            }
        });
        unreveal.start();
    }

    private void cerrar() {
        mActivity.finish();
        // Called after finish to switch off the window exit transition, so only the circle
        // animation is seen.
        mActivity.overridePendingTransition(0, 0);
    }
}
