/*
 * A Parcelable wrapper around a list of items. Its equality ignores both order and duplicates, and
 * its hash code is built to match.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class CredentialListParcel extends BaseParcelable {
    public static final Parcelable.Creator<CredentialListParcel> CREATOR = new ListParcelCreator((byte) 17);
    public final List items;

    public CredentialListParcel(ArrayList arrayList) {
        super(0);
        CoroutineUtils.checkNotNull(arrayList);
        this.items = arrayList;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof CredentialListParcel)) {
            return false;
        }
        List items = ((CredentialListParcel) obj).items;
        List list = this.items;
        // Checks containment both ways, so [a, a, b] equals [b, a]; comparing the lists directly
        // would make order and count matter.
        return list.containsAll(items) && items.containsAll(list);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashing a HashSet of the items gives [a, a, b] and [b, a] the same hash, which keeps
        // hashCode consistent with equals.
        return Arrays.hashCode(new Object[]{new HashSet(this.items)});
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = HostNormalizer.beginObjectHeader(parcel, 20293);
        // The whole list is written as field 1 inside the object header.
        HostNormalizer.writeParcelableList(parcel, 1, this.items);
        HostNormalizer.endObjectHeader(parcel, beginObjectHeader);
    }
}
