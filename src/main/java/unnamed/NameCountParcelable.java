/*
 * Parcelable pairing a name string with an int count, both written to the parcel in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

// Parcelable holding a string name and an int count.
public final class NameCountParcelable implements Parcelable {
    public static final Parcelable.Creator<NameCountParcelable> CREATOR = new NameCountCreator((byte) 25);
    public int count;
    public String name;

    public NameCountParcelable(String str, int i) {
        name = str;
        count = i;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A creator reading this parcel must read the string first and the int second, matching the
     * write order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeInt(count);
    }

    /**
     * Leaves name null and count 0.
     */
    public NameCountParcelable() {
    }
}
