package app.dialog;

import java.util.ArrayList;

/**
 * Callback of a {@link CostDetailSheet}.
 */
public interface SelectionListener {
    /**
     * CostDetailSheet calls this with a null list and its view model's list id.
     */
    void onSelected(ArrayList list, int listId);
}
