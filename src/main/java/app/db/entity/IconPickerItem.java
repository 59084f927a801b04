/*
 * Editable icon choice with a title, color, icon and size, plus a helper that pushes a value into
 * an IconPickerItemView only when it has changed. Equality covers just the user-visible settings,
 * so two items with different uuids or ids can still compare equal.
 */
package app.db.entity;

import com.google.android.gms.internal.play_billing.q0_2;

import de.garlavik.android.ui.itemview.IconPickerItemView;

import java.util.Objects;
import java.util.UUID;

public final class IconPickerItem extends q0_2 {
    /**
     * Each instance gets a new random value, which equals and hashCode leave out.
     */
    public String uuid = UUID.randomUUID().toString();
    public String title = "";
    public Integer color = -1739917;
    public Integer iconId;
    public int mode = 0;
    public long id;
    public Long parentId;
    public Integer size2 = 2000;

    /**
     * When both values are null, nothing happens. Clearing a view that holds a value first calls
     * setNull(false). setValue runs only when the view's value is null or differs, so an equal
     * value triggers no update.
     */
    public static void syncPickerValue(IconPickerItemView view, Integer newValue) {
        if (view.getValue() == null && newValue == null) {
            return;
        }
        if (newValue == null && view.getValue() != null) {
            view.setNull(false);
        }
        if (view.getValue() == null || !view.getValue().equals(newValue)) {
            view.setValue(newValue);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        IconPickerItem other = (IconPickerItem) obj;
        // Returns false as soon as mode, title, color, iconId or size2 differs, and true
        // otherwise.
        return mode != other.mode ||
               !Objects.equals(title, other.title) ||
               !Objects.equals(color, other.color) ||
               !Objects.equals(iconId, other.iconId) ||
               !Objects.equals(size2, other.size2) ? false : true;
    }

    @Override
    public final int hashCode() {
        // Mode is left out of the hash, but items equal under equals still agree on these four
        // fields, so they still hash alike.
        return Objects.hash(title, color, iconId, size2);
    }
}
