/*
 * Carries a key, a label and a list of entries as the filter for a vehicle's paged list, and is
 * parcelable so it can be kept in a SavedStateHandle.
 */
package app.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class LookupParam implements Parcelable {
   public static final Creator<LookupParam> CREATOR = new ParcelCreator(0);
   public ArrayList entries;
   public String label;
   public Long key;

   public LookupParam(Long key) {
      this.key = key;
   }

   public LookupParam() {
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // A presence byte, 0 or 1, precedes the key so that null can be written. The reader behind
      // CREATOR must consume the fields in this same order.
      Long key = this.key;
      if (key == null) {
         parcel.writeByte((byte)0);
      } else {
         parcel.writeByte((byte)1);
         parcel.writeLong(this.key.longValue());
      }

      parcel.writeString(this.label);
      parcel.writeList(this.entries);
   }
}
