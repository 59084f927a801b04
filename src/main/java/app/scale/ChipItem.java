package app.scale;

/**
* Model for items shown as chips.
*/
public abstract class ChipItem {

    /**
     * Subclasses supply the chip text and a numeric key.
     */
    public abstract String getTitle();

    public abstract long getKey();
}
