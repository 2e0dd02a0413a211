/*
 * Parcelable carrier for widget update data: name and id arrays, a RemoteViews and raw bytes.
 * writeToParcel writes the four fields under ids 1 to 4, between an object header and its finish
 * call. CREATOR is built with kind 18.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

public final class WidgetUpdateData extends AbstractParcelable {
    public static final Parcelable.Creator<WidgetUpdateData> CREATOR = new ParcelableCreator((byte) 18);
    public String[] names;
    public int[] ids;
    public RemoteViews views;
    public byte[] data;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header position returned here must be passed to finishObjectHeader after all fields
        // are written.
        int header = ParcelWriter.beginObjectHeader(out, 20293);
        ParcelWriter.writeStringArray(out, 1, this.names);
        ParcelWriter.writeIntArray(out, 2, this.ids);
        ParcelWriter.writeParcelable(out, 3, this.views, flags);
        ParcelWriter.writeByteArray(out, 4, this.data);
        ParcelWriter.finishObjectHeader(out, header);
    }

    public WidgetUpdateData() {
        super(0);
    }
}
