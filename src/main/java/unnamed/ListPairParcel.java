/*
 * Parcelable pair of lists whose instances are made by a shared ParcelCreator built with byte 17.
 * Both lists are written as numbered fields inside one header-framed block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ListPairParcel extends ParcelableBase {
    public static final Parcelable.Creator<ListPairParcel> CREATOR = new ParcelCreator((byte) 17);
    public final List primaryList;
    public final List secondaryList;

    public ListPairParcel(ArrayList arrayList, ArrayList arrayList2) {
        super(0);
        // A null argument becomes a new empty list, so neither field is ever null and a missing
        // list is written as an empty one.
        this.primaryList = arrayList == null ? new ArrayList() : arrayList;
        this.secondaryList = arrayList2 == null ? new ArrayList() : arrayList2;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The start position returned here must be passed to finishHeader after both lists are
        // written, and fields 1 and 2 tell the two lists apart.
        int headerStart = HostNormalizer.beginHeader(parcel, 20293);
        HostNormalizer.writeList(parcel, 1, this.primaryList);
        HostNormalizer.writeList(parcel, 2, this.secondaryList);
        HostNormalizer.finishHeader(parcel, headerStart);
    }
}
