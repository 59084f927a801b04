package app.click;

import android.view.View;

/**
 * Receives the clicks of a binding's views, each with the source id its ClickListener was made
 * with.
 */
public interface ClickHandler {
    void onClick(int sourceId, View view);
}
