/*
 * A Parcelable holding two ints and a Bundle. It writes them as tagged fields 1, 2 and 3 inside an
 * object header, which is closed at the end.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelableBundle extends BaseParcelable {
   public static final Parcelable.Creator<SafeParcelableBundle> CREATOR = new ResultCreator((byte)22);
   public final int firstValue;
   public final int secondValue;
   public final Bundle bundle;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The returned position is passed to finishObjectHeader at the end, so the header is
      // finalized only after every field is written.
      int headerPosition = HostNormalizer.beginObjectHeader(parcel, 20293);
      // Each int field is preceded by a header with its id and a 4-byte size.
      HostNormalizer.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.firstValue);
      HostNormalizer.writeHeader(parcel, 2, 4);
      parcel.writeInt(this.secondValue);
      HostNormalizer.writeBundle(parcel, 3, this.bundle);
      HostNormalizer.finishObjectHeader(parcel, headerPosition);
   }

   public SafeParcelableBundle(int firstValue, int secondValue, Bundle bundle) {
      super(0);
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.bundle = bundle;
   }
}
