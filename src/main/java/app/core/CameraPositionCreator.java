/*
 * Decodes a CameraPosition from a header-delimited parcel. It reads fields up to the end position
 * from beginHeader, dispatches on the id in each header's low 16 bits, and then closes the read
 * with finishHeader. Ids 2 to 5 fill the LatLng, zoom, tilt and bearing, and any other id is
 * skipped.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraPositionCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel( Parcel parcel ) {
      int end = ParcelUtils.beginHeader(parcel);
      // Fields absent from the parcel keep these defaults: a null LatLng and 0 for zoom, tilt and
      // bearing.
      LatLng latLng = null;
      float zoom = 0.0F;
      float tilt = 0.0F;
      float bearing = 0.0F;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The mask keeps the low 16 bits, so a header whose low half is 3 is read as zoom
         // whatever its upper half holds.
         switch('\uffff' & header) {
         case 2:
            latLng = ParcelUtils.readParcelable(parcel, header, LatLng.CREATOR);
            break;
         case 3:
            zoom = ParcelUtils.readFloat(parcel, header);
            break;
         case 4:
            tilt = ParcelUtils.readFloat(parcel, header);
            break;
         case 5:
            bearing = ParcelUtils.readFloat(parcel, header);
            break;
         default:
            ParcelUtils.skipUnknownField(parcel, header);
         }
      }

      ParcelUtils.finishHeader(parcel, end);
      return new CameraPosition(latLng, zoom, tilt, bearing);
   }

   @Override
   public final Object[] newArray(int size) {
      return new CameraPosition[size];
   }

}
