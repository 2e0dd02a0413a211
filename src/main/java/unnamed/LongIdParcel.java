/*
 * Parcelable that wraps one long; two instances are equal when the longs match, and the hash is
 * Arrays.hashCode of the boxed value. writeToParcel writes a header, then field 1 with an 8-byte
 * size and the long itself, then finishes the header at the position beginHeader returned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class LongIdParcel extends BaseParcelable {
   public static final Parcelable.Creator<LongIdParcel> CREATOR = new ParcelCreator((byte) 20);
   public final long value;

   public LongIdParcel(long value) {
      super(0);
      this.value = Long.valueOf(value);
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof LongIdParcel)) {
         return false;
      } else {
         LongIdParcel parcel = (LongIdParcel)other;
         return this.value == parcel.value;
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{Long.valueOf(this.value)});
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = HostNormalizer.beginHeader(parcel, 20293);
      // The size 8 matches the byte width of the long written next.
      HostNormalizer.writeFieldHeader(parcel, 1, 8);
      parcel.writeLong(this.value);
      HostNormalizer.finishHeader(parcel, header);
   }
}
