/*
 * Holds the request code, result code and optional Intent of an activity result as a parcelable
 * Result2. getStatus derives the status from the result code alone. writeToParcel writes the three
 * values as numbered fields inside one object envelope.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class ActivityResultStatus extends BaseParcelable implements Result2 {
    public static final Parcelable.Creator<ActivityResultStatus> CREATOR = new ResultCreator((byte) 24);
    public final int requestCode;
    public final int resultCode;

    public final Intent data;

    public ActivityResultStatus(int requestCode, int resultCode, Intent data) {
        super(0);
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        int resultCode = this.resultCode;
        // Result code 0, the platform's RESULT_CANCELED value, maps to Status.e; any other code,
        // RESULT_OK (-1) included, maps to Status.i.
        if (resultCode == 0) {
            return Status.e;
        }
        return Status.i;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObject returns the header position that finishObject needs to close the envelope
        // once fields 1 to 3 are written.
        int header = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.requestCode);
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.resultCode);
        ParcelWriter.writeParcelable(dest, 3, this.data, flags);
        ParcelWriter.finishObject(dest, header);
    }
}
