/*
 * Immutable record of a key, label, detail, summary, enabled flag and priority that writes itself
 * into a Parcel, with CREATOR as the Parcelable.Creator used to rebuild it. The key is passed to
 * CoroutineUtils.checkValue before being stored; the other strings are stored as given.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableRecord extends BaseParcelable {

    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelableCreators((byte) 5);
    public final String key;
    public final String label;
    public final String detail;
    public final String summary;
    public final boolean enabled;
    public final int priority;

    public ParcelableRecord(int priority, String key, String label, String detail, String summary, boolean enabled) {
        super(0);
        CoroutineUtils.checkValue(key);
        this.key = key;
        this.label = label;
        this.detail = detail;
        this.summary = summary;
        this.enabled = enabled;
        this.priority = priority;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ParcelableRecord)) {
            return false;
        }
        ParcelableRecord inner = (ParcelableRecord) obj;
        // Equality compares key, summary, label, enabled and priority, leaving detail out.
        // hashCode hashes exactly those five fields, so equal records hash alike.
        return BaseColorRole.equal(this.key, inner.key) && BaseColorRole.equal(this.summary, inner.summary) && BaseColorRole.equal(this.label, inner.label) && BaseColorRole.equal(Boolean.valueOf(this.enabled), Boolean.valueOf(inner.enabled)) && this.priority == inner.priority;
    }

    @Override
    public final int hashCode() {
        Object[] objArr = new Object[5];
        Object obj = this.key;
        Object obj2 = this.label;
        Object obj3 = this.summary;
        objArr[0] = obj;
        objArr[1] = obj2;
        objArr[2] = obj3;
        objArr[3] = Boolean.valueOf(this.enabled);
        objArr[4] = Integer.valueOf(this.priority);
        return Arrays.hashCode(objArr);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Every field is written under its own numbered header, 1 to 6, and endObject gets the
        // position beginObject returned, so the pair brackets all six fields; reordering or
        // renumbering them changes the parcel layout.
        int start = HostNormalizer.beginObject(parcel, 20293);
        HostNormalizer.writeString(parcel, 1, this.key);
        HostNormalizer.writeString(parcel, 2, this.label);
        HostNormalizer.writeString(parcel, 3, this.detail);
        HostNormalizer.writeString(parcel, 4, this.summary);
        HostNormalizer.writeFieldHeader(parcel, 5, 4);
        // The boolean goes through writeInt as 1 or 0.
        parcel.writeInt(this.enabled ? 1 : 0);
        HostNormalizer.writeFieldHeader(parcel, 6, 4);
        parcel.writeInt(this.priority);
        HostNormalizer.endObject(parcel, start);
    }
}
