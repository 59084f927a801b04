package app.list;

/** One row of the add-entry chooser (CategoryPickerSheet): its id, icon and title. */
public final class SheetItem {
    public final long id;
    public final int iconRes;
    public final int titleRes;

    public SheetItem(long id, int iconRes, int titleRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
