/*
 * Parcelable extension value with no fields. Every instance is equal to every other, they all
 * share one hash, and each one writes a single false flag into the parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class DevicePublicKeyExtension extends BaseParcelable {
    public static final Parcelable.Creator<DevicePublicKeyExtension> CREATOR = new ExtensionCreator((byte) 20);

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DevicePublicKeyExtension)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes a fixed one-element array holding false, so all instances hash the same, which
        // matches equals.
        return Arrays.hashCode(new Object[]{Boolean.FALSE});
    }

    @Override
    public final String toString() {
        return "DevicePublicKeyExtension{devicePublicKey=false}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Opens a header, writes field 1 as the int 0 (the false shown by toString), then finishes
        // the header at the recorded start position.
        int beginHeader = HostNormalizer.beginHeader(parcel, 20293);
        HostNormalizer.writeHeader(parcel, 1, 4);
        parcel.writeInt(0);
        HostNormalizer.finishHeader(parcel, beginHeader);
    }

    public DevicePublicKeyExtension() {
        super(0);
    }
}
