/*
 * Parcelable wrapper around one byte array: writeToParcel puts the array as field 2 between an
 * opened object header and its finishing call, and CREATOR rebuilds instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteArrayParcelable extends BaseParcelable {
    public static final Parcelable.Creator<ByteArrayParcelable> CREATOR = new SafeParcelCreator((byte) 23);
    public byte[] bytes;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerStart = HostNormalizer.beginObjectHeader(dest, 20293);
        HostNormalizer.writeByteArray(dest, 2, this.bytes);
        // The start position returned by beginObjectHeader must be handed back here so the header
        // can be completed after the field.
        HostNormalizer.finishObjectHeader(dest, headerStart);
    }

    public ByteArrayParcelable() {
        super(0);
    }
}
