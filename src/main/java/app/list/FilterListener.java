package app.list;

/**
 * The recurring-entry list as seen by its cards (CardBinding.setCallbacks); a card click opens the
 * entry through the fragment's context.
 */
public interface FilterListener {
}
