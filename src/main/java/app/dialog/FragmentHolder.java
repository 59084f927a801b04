package app.dialog;

/**
 * Holds the {@link CostDetailSheet} it was created for.
 */
public final class FragmentHolder {
    public final CostDetailSheet fragment;

    /**
     * Stores the given sheet reference, which cannot change afterwards.
     */
    public FragmentHolder(final CostDetailSheet currFragment) {
        fragment = currFragment;
    }
}
