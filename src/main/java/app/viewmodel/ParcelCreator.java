/*
 * Rebuilds the saved-state filter objects from a Parcel, with one class serving all four types by
 * kind. createFromParcel must read fields in exactly the order and with the same presence bytes
 * that writing used, and newArray gives a typed array of the same class.
 */
package app.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of the saved-state filters; kind 0 LookupParam, 1 VehicleRef, 2 CostRequest,
 * else FuelFilter. Each reads back what the class's writeToParcel wrote.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Reads an optional Integer as a presence byte followed by the value. A byte of 0 means null
     * and no int follows, so reading the int anyway would shift every later field.
     */
    private static Integer readInt(Parcel in) {
        return in.readByte() == 0 ? null : in.readInt();
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 0: {
                // The optional id uses the same presence-byte scheme with a long, and is followed
                // by the label and then the entries list.
                LookupParam param = new LookupParam(in.readByte() == 0 ? null : in.readLong());
                param.label = in.readString();
                // The elements are unmarshalled with this class's class loader.
                param.entries = in.readArrayList(getClass().getClassLoader());
                return param;
            }
            case 1:
                return new VehicleRef(in);
            case 2: {
                CostRequest request = new CostRequest();
                // Read order: optional date, optional count, the items list, then the flags array.
                request.date = in.readByte() == 0 ? null : in.readLong();
                request.count = readInt(in);
                request.items = in.readArrayList(getClass().getClassLoader());
                request.flags = in.createBooleanArray();
                return request;
            }
            default: {
                // Reads the optional date and then four optional ints, each behind its own
                // presence byte.
                FuelFilter filter = new FuelFilter();
                filter.date = in.readByte() == 0 ? null : in.readLong();
                filter.firstValue = readInt(in);
                filter.secondValue = readInt(in);
                filter.thirdValue = readInt(in);
                filter.fourthValue = readInt(in);
                return filter;
            }
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new LookupParam[size];
            case 1:
                return new VehicleRef[size];
            case 2:
                return new CostRequest[size];
            default:
                return new FuelFilter[size];
        }
    }
}
