/*
 * Collects image and colour helpers for views: turning any Drawable into a Bitmap, swapping
 * ImageView content with an optional crossfade, tinting a collapsing toolbar from an image's
 * palette, and darkening a colour string. setupCollapsingToolbarColor passes the drawable through
 * drawableToBitmap and then into Palette. The class is provided as a singleton with a Context
 * injected through its constructor.
 */
package com.ixnoren.trenesenvivo.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class UtilServices
{
    private Context context;

    @Inject
    public UtilServices(Context context) {
        this.context = context;
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that holds a bitmap is returned as-is, so callers get the drawable's
        // own Bitmap rather than a copy.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if(bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;

        // A drawable with no intrinsic size, such as one reporting a width of -1, is rendered into
        // a 1x1 bitmap so createBitmap never gets a zero or negative dimension.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the canvas size so the drawable fills the whole bitmap; this
        // changes the drawable's own bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void changeImageViewTransition(ImageView v, Drawable from, Drawable to, boolean isAnimation) {
        // Defaults the crossfade to 1000 ms.
        changeImageViewTransition(v, from, to, isAnimation, 1000);
    }

    public void changeImageViewTransition(ImageView v, Drawable from, Drawable to, boolean isAnimation, int delay) {
        // A crossfade needs a starting image; with from null or animation off, to is set directly.
        if(from != null && isAnimation) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{from, to});
            // The transition starts before it is attached to the view; delay is its duration in
            // milliseconds.
            transitionDrawable.startTransition(delay);
            v.setImageDrawable(transitionDrawable);
        } else {
            v.setImageDrawable(to);
        }
    }

    public void setupCollapsingToolbarColor(final CollapsingToolbarLayout collapsingToolbar, Drawable imageViewDrawable, final int defaultContentScrimColor, final int defaultStatusBarScrimColor) {
        try {
            // Palette generation is asynchronous, so the scrim colours change only when
            // onGenerated fires.
            Palette.from(drawableToBitmap(imageViewDrawable)).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    // Each swatch falls back to the caller's default colour when the image has no
                    // such swatch.
                    int vibrantColor = palette.getVibrantColor(defaultContentScrimColor);
                    int darkVibrantColor = palette.getDarkVibrantColor(defaultStatusBarScrimColor);
                    collapsingToolbar.setContentScrimColor(vibrantColor);
                    collapsingToolbar.setStatusBarScrimColor(darkVibrantColor);
                }
            });
        }catch (Exception e){
            // Any exception while building the bitmap or starting generation is logged, and both
            // default colours are applied at once.
            Timber.e(e.fillInStackTrace(),"onCreate: failed to create bitmap from background");
            collapsingToolbar.setContentScrimColor(defaultContentScrimColor);
            collapsingToolbar.setStatusBarScrimColor(defaultStatusBarScrimColor);
        }
    }

    /**
     * Scales the HSV value (brightness) and keeps hue and saturation; for example a factor of 0.8
     * turns a value of 1.0 into 0.8. Color.parseColor throws IllegalArgumentException for a string
     * it cannot parse.
     */
    public int darkenColor(String baseColor, float correctionFactor) {
        float[] hsv = new float[3];
        int color = Color.parseColor(baseColor);
        Color.colorToHSV(color, hsv);
        hsv[2] *= correctionFactor;

        return Color.HSVToColor(hsv);
    }
}
