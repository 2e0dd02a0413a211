/*
 * Parcelable result that carries a single Status. CREATOR reads it back, and writeToParcel writes
 * the status as field 1 inside an object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusResult extends BaseParcelable implements HasStatus {
    /**
     * Other Parcelable code finds this creator through the static CREATOR field.
     */
    public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator((byte) 3);

    public final Status status;

    public StatusResult(Status status) {
        super(0);
        this.status = status;
    }

    @Override // unnamed.HasStatus
    public final Status getStatus() {
        return this.status;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here is passed to finishObjectHeader below, so the header can be
        // completed after the body is written.
        int beginObjectHeader = HostNormalizer.beginObjectHeader(parcel, 20293);
        // The flags i are passed through to the nested status.
        HostNormalizer.writeParcelable(parcel, 1, this.status, i);
        HostNormalizer.finishObjectHeader(parcel, beginObjectHeader);
    }
}
