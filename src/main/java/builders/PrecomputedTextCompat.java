/*
 * Wraps the PrecomputedText.Params.Builder constructor, so text-layout parameters start from the
 * given TextPaint.
 */
package builders;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class PrecomputedTextCompat {
    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
