package app.format;

import android.view.View;

import androidx.palette.graphics.Palette;

/**
 * Sets a view's background to the dominant colour of a picture once the palette is generated;
 * without a palette the fallback colour is used.
 */
public final class PaletteBackgroundListener implements Palette.PaletteAsyncListener {
    public final int fallbackColor;
    public final View view;

    public PaletteBackgroundListener(int fallbackColor, View view) {
        this.fallbackColor = fallbackColor;
        this.view = view;
    }

    @Override
    public void onGenerated(Palette palette) {
        view.setBackgroundColor(palette != null ? palette.getDominantColor(fallbackColor) : fallbackColor);
    }
}
