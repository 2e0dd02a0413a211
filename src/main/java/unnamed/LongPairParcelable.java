/*
 * Parcelable that writes two longs under field ids 2 and 3, between a header write and its
 * finishing call.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

// Parcelable with two long fields plus plain writeToParcel logic.
public final class LongPairParcelable extends BaseParcelable {
    public static final Parcelable.Creator<LongPairParcelable> CREATOR = new ParcelCreatorImpl((byte) 14);
    public long firstValue;
    public long secondValue;

    @Override
    public void writeToParcel(Parcel parcel2, int i) {
        // The h returned here must go to finishObjectHeader after the last field, so every field
        // write stays between these two calls. Each O call passes 8, the byte size of the long
        // written right after it.
        int h = SafeParcelWriter.Q(parcel2, 20293);
        long j = firstValue;
        SafeParcelWriter.O(parcel2, 2, 8);
        parcel2.writeLong(j);
        long j2 = secondValue;
        SafeParcelWriter.O(parcel2, 3, 8);
        parcel2.writeLong(j2);
        SafeParcelWriter.finishObjectHeader(parcel2, h);
    }

    public LongPairParcelable() {
        super(0);
    }
}
