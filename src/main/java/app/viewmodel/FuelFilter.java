/*
 * Parcelable filter holding a date and four optional integers.
 */
package app.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

public final class FuelFilter implements Parcelable {
    public static final Parcelable.Creator<FuelFilter> CREATOR = new ParcelCreator(3);
    public Integer firstValue;
    public Integer fourthValue;
    public Long date;
    public Integer secondValue;
    public Integer thirdValue;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Yields firstValue only when above zero, otherwise null.
     */
    public final Integer getPositiveValue() {
        if (firstValue == null || !(firstValue > 0)) {
            return null;
        }
        return firstValue;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        if (date == null) {
            out.writeByte((byte) 0);
        } else {
            out.writeByte((byte) 1);
            out.writeLong(date);
        }
        if (firstValue == null) {
            out.writeByte((byte) 0);
        } else {
            out.writeByte((byte) 1);
            out.writeInt(firstValue);
        }
        if (secondValue == null) {
            out.writeByte((byte) 0);
        } else {
            out.writeByte((byte) 1);
            out.writeInt(secondValue);
        }
        if (thirdValue == null) {
            out.writeByte((byte) 0);
        } else {
            out.writeByte((byte) 1);
            out.writeInt(thirdValue);
        }
        if (fourthValue == null) {
            out.writeByte((byte) 0);
        } else {
            out.writeByte((byte) 1);
            out.writeInt(fourthValue);
        }
    }
}
