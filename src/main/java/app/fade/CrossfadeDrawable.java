/*
 * Bitmap drawable that fades its bitmap in over an earlier drawable for 200 ms after construction,
 * unless the load source is 1 or the flag is set, in which case it draws plainly from the start.
 * During the fade each draw paints the previous drawable, then the bitmap at an alpha scaled by
 * elapsed time, and invalidates itself to get the next frame; once the time is up it drops the
 * previous drawable. Bounds, alpha and color filter changes go to both drawables so they stay
 * aligned.
 */
package app.fade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A {@link BitmapDrawable} that supports crossfading from another {@link Drawable}.
 */
public final class CrossfadeDrawable extends BitmapDrawable {

    public CrossfadeDrawable(Context context, Bitmap bitmap, Drawable previous, int loadFromCache, boolean barcode) {
        super(context.getResources(), bitmap);
        final float density = context.getResources().getDisplayMetrics().density;
        // No fade when the load source is 1 or fading is switched off.
        if (loadFromCache == 1 || barcode) {
            return;
        }
        this.previous = previous;
        fading = true;
        startTime = SystemClock.uptimeMillis();
    }

    public static final int DEFAULT_FLAGS = 0;
    /** Corresponds to 0.2 seconds. */
    private static final int DURATION = 200;

    public Drawable previous;
    public boolean fading;
    public long startTime;
    public int alpha = 0xff;

    static {
        new Paint();
    }


    @Override
    public void draw(final Canvas canvas) {
        if (!fading) {
            super.draw(canvas);
        } else {
            // Elapsed is the fraction of the fade done: 100 ms in gives 0.5, so with alpha 255 the
            // bitmap draws at 127.
            float elapsed = (SystemClock.uptimeMillis() - startTime) / (float)DURATION;
            if (elapsed >= 1.f) {
                fading = false;
                previous = null;
                super.draw(canvas);
            } else {
                if (previous != null) {
                    previous.draw(canvas);
                }
                super.setAlpha((int) (alpha * elapsed));
                super.draw(canvas);
                // Restores the stored alpha so the temporary fade value does not carry into later
                // draws.
                super.setAlpha(alpha);
                // Asks for the next frame until the fade completes.
                invalidateSelf();
            }
        }
    }

    @Override
    public void onBoundsChange(final Rect bounds) {
        if (previous != null) {
            previous.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(final int alpha) {
        this.alpha = alpha;
        if (previous != null) {
            previous.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        if (previous != null) {
            previous.setColorFilter(cf);
        }
        super.setColorFilter(cf);
    }

}
