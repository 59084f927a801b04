/*
 * Renders the first screen of the launched app off-screen at a fixed 1080×1920 size, saves it as a
 * PNG and prints each visible, non-empty text, so a run shows what a user would see. The activity
 * is started, the main looper is run for two seconds of virtual time, and then the decor view is
 * measured, laid out and drawn into a bitmap. The recursive text walk reads that same laid-out
 * tree. Native graphics mode makes the canvas draw real pixels.
 */
package de.garlavik.android;

import static org.junit.Assert.assertTrue;
import static testing.AppTestSupport.startFromLauncher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app from the launcher intent, writes a picture of the first screen to target/screen.png (or to the
 * file named by -Dscreen.png=...) and prints the texts that show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotTest {

    @Test
    public void writesScreenPng() throws Exception {
        Activity activity = startFromLauncher();
        // the FAB shows 500 ms after the list attaches (ObserverDispatcher 7)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The decor view is the root of the whole window, so the picture holds more than the
        // content view alone.
        View root = activity.getWindow().getDecorView();
        int width = 1080, height = 1920;
        // Measure and layout are called here with EXACTLY specs, so the picture always has the
        // chosen size whatever display Robolectric emulates.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        // ARGB_8888 uses 4 bytes a pixel, so 1080 × 1920 × 4 = 8,294,400 bytes are held in memory.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));

        File out = new File(System.getProperty("screen.png", "target/screen.png"));
        // getAbsoluteFile gives a relative name like "screen.png" a parent directory, where
        // getParentFile alone would return null.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen: " + out.getAbsolutePath());
        for (String text : texts) System.out.println("text: " + text);
        // The test checks only that bytes were written; the picture's content is never compared.
        assertTrue(out.length() > 0);
    }

    /**
     * Walks the tree depth first and adds a parent's text before its children's, so texts come out
     * in view order.
     */
    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
