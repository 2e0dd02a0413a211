/*
 * Parcelable wrapper around a Bundle of event parameters. It has typed getters for the value and
 * currency entries and writes a copy of the bundle to a parcel as field 2.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

public final class EventParametersParcelable extends SafeParcelableBase
        implements Iterable {
    /**
     * Built with type 6, this factory creates instances of this class when a parcel is read back.
     */
    public static final Parcelable.Creator<EventParametersParcelable> CREATOR = new ParcelCreatorFactory((byte) 6);

    public final Bundle bundle;

    public EventParametersParcelable(Bundle bundle) {
        super(0);
        this.bundle = bundle;
    }

    public final Object getParam(String key) {
        return this.bundle.get(key);
    }

    @Override
    public Iterator iterator() {
        return new BundleKeyIterator(this);
    }

    public final Double getValue() {
        // A missing value key yields 0.0 from Bundle.getDouble, so the boxed result is never null.
        return this.bundle.getDouble("value");
    }

    public final String getCurrency() {
        // Returns null when no currency string is stored.
        return this.bundle.getString("currency");
    }

    public final Bundle getBundleCopy() {
        // Shallow copy: nested objects are shared, but puts and removals on the copy do not reach
        // this.bundle.
        return new Bundle(this.bundle);
    }

    @Override
    public String toString() {
        return this.bundle.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel,int i) {
        // Field 2 is written inside a header. finishHeader needs the start position returned by
        // beginHeader to close it.
        int headerStart = HostNormalizer.beginHeader(parcel, 20293);
        HostNormalizer.writeBundle(parcel, 2, this.getBundleCopy());
        HostNormalizer.finishHeader(parcel, headerStart);
    }
}
