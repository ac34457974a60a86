/*
 * Polling helpers for Robolectric tests. hasta repeatedly drains the main looper, checks a
 * condition and sleeps, and gives up after 15 seconds of wall-clock time. texto lays the whole
 * window out at a fixed size and searches its view tree, depth-first, for visible text.
 */
package com.ixnoren.trenesenvivo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** Test helper: runs the main looper until the app's server answers have shown. */
public final class Espera {

    private Espera() {
    }

    public static void hasta(BooleanSupplier condicion) {
        // The deadline is in real time because server answers arrive from other threads, not from
        // the looper's clock.
        long fin = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs only the tasks already queued, so results posted by network threads are picked
            // up on a later pass of the loop.
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) return;
            // fail throws an AssertionError, which is what ends the loop on a timeout.
            if (System.currentTimeMillis() > fin) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lays the screen out and returns the first shown TextView holding texto, or null. */
    public static TextView texto(Activity activity, String texto) {
        View root = activity.getWindow().getDecorView();
        // A fixed 480 by 1600 pixel measure and layout pass gives every view a real size before
        // the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return buscar(root, texto);
    }

    private static TextView buscar(View v, String texto) {
        // EditText is excluded because it extends TextView, so typed input never counts as a
        // match. Views are checked parent first, then children in order, and the first match wins.
        if (v instanceof TextView && !(v instanceof android.widget.EditText) && v.isShown() && ((TextView) v).getText().toString().contains(texto)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = buscar(((ViewGroup) v).getChildAt(i), texto);
                if (t != null) return t;
            }
        }
        return null;
    }
}
