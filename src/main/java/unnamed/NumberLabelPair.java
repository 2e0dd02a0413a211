/*
 * Parcelable value holding an int and a label, compared by both and written to a Parcel as two
 * numbered fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class NumberLabelPair extends BaseParcelable {
    public static final Parcelable.Creator<NumberLabelPair> CREATOR = new ResultCreator((byte) 23);
    public final int number;
    public final String label;

    public NumberLabelPair(int number, String label) {
        super(0);
        this.number = number;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NumberLabelPair)) {
            return false;
        }
        NumberLabelPair other = (NumberLabelPair) obj;
        return other.number == this.number && BaseColorRole.objectsEqual(other.label, this.label);
    }

    @Override
    public final int hashCode() {
        return this.number;
    }

    @Override
    public final String toString() {
        int i = this.number;
        String str = this.label;
        StringBuilder sb = new StringBuilder(String.valueOf(i).length() + 1 + String.valueOf(str).length());
        sb.append(i);
        sb.append(":");
        sb.append(str);
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must be passed to finishObject once all fields are written.
        int start = HostNormalizer.beginObject(parcel, 20293);
        // Field 1 is declared with a 4-byte payload, matching the single writeInt that follows.
        HostNormalizer.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.number);
        HostNormalizer.writeString(parcel, 2, this.label);
        HostNormalizer.finishObject(parcel, start);
    }
}
