/*
 * Identifies a vehicle's paged list by vehicle id, title and tags, and is parcelable so it can
 * travel through saved state.
 */
package app.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class VehicleRef implements Parcelable {
   public static final Creator<VehicleRef> CREATOR = new ParcelCreator(1);
   public final long vehicleId;
   public ArrayList tags;
   public String title;

   public VehicleRef(long vehicleId) {
      this.vehicleId = vehicleId;
   }

   public VehicleRef(Parcel parcel) {
      this.vehicleId = parcel.readLong();
      this.title = parcel.readString();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The Parcel constructor reads the id and then the title in this order. Tags are neither
      // written nor read, so a restored instance has null tags.
      long vehicleId = this.vehicleId;
      parcel.writeLong(vehicleId);
      parcel.writeString(this.title);
   }
}
