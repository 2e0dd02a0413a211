/*
 * Parcelable pair of a presence flag and a string, with value equality over both fields and a
 * two-field parcel layout.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableFlaggedString extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableFlaggedString> CREATOR = new ParcelableCreator((byte) 7);
    public final boolean present;
    public final String value;

    /**
     * When present is true, value must be non-null; when false, value is accepted as given,
     * including null.
     */
    public ParcelableFlaggedString(boolean present, String value) {
        super(0);
        if (present) {
            CoroutineUtils.requireNonNull(value);
        }
        this.present = present;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParcelableFlaggedString)) {
            return false;
        }
        ParcelableFlaggedString o = (ParcelableFlaggedString) other;
        // Both fields must match; hashCode hashes the same two fields, so equal objects hash
        // alike.
        return this.present == o.present && BaseColorRole.equalValues(this.value, o.value);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.present), this.value});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field 1 is written as a 4-byte int (1 for true, 0 for false) and field 2 as the string;
        // endHeader closes the block that beginHeader opened at start.
        int start = HostNormalizer.beginHeader(dest, 20293);
        HostNormalizer.writeHeader(dest, 1, 4);
        dest.writeInt(this.present ? 1 : 0);
        HostNormalizer.writeString(dest, 2, this.value);
        HostNormalizer.endHeader(dest, start);
    }
}
