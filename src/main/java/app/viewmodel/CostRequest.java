/*
 * Parcelable request for one cost-report section: chosen items, a selected count, a date and three
 * flags.
 */
package app.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class CostRequest implements Parcelable {
    public static final Parcelable.Creator<CostRequest> CREATOR = new ParcelCreator(2);
    public ArrayList items;
    public Integer count;
    public Long date;
    public boolean[] flags;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Yields count only when above zero, so 0, negatives and null all give null.
     */
    public final Integer getPositiveValue() {
        if (count == null || !(count > 0)) {
            return null;
        }
        return count;
    }
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        if (date == null) {
            out.writeByte((byte) 0);
        } else {
            out.writeByte((byte) 1);
            out.writeLong(date);
        }
        if (count == null) {
            out.writeByte((byte) 0);
        } else {
            out.writeByte((byte) 1);
            out.writeInt(count);
        }
        out.writeList(items);
        out.writeBooleanArray(this.flags);
    }
}
