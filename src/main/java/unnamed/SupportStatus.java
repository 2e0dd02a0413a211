/*
 * Parcelable value pairing a SupportType, parsed from a string, with an optional message. Equality
 * and hashing cover both fields. Parceling writes the type's string value and the message as
 * fields 2 and 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class SupportStatus extends ParcelableBase {
    public static final Parcelable.Creator<SupportStatus> CREATOR = new ParcelCreator((byte) 3);
    public final SupportType parsedValue;
    public final String message;

    static {
        // Building these two values runs fromString on both strings during class initialization.
        new SupportStatus("supported", null);
        new SupportStatus("not-supported", null);
    }

    public SupportStatus(String str, String str2) {
        super(0);
        // A null status string is rejected before any parsing.
        CoroutineUtils.checkNotNull(str);
        try {
            this.parsedValue = SupportType.fromString(str);
        } catch (InvalidSupportTypeException e) {
            ErrorHelper.rethrow(e);
            // Ends this path so the final field parsedValue is definitely assigned after the try
            // block.
            throw null;
        }
        this.message = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SupportStatus)) {
            return false;
        }
        SupportStatus supportStatus = (SupportStatus) obj;
        return EqualityUtils.equal(this.parsedValue, supportStatus.parsedValue) && EqualityUtils.equal(this.message, supportStatus.message);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.parsedValue, this.message});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The fields are written between beginObjectHeader and finishObjectHeader.
        // finishObjectHeader takes the position that beginObjectHeader returned.
        int headerPosition = HostNormalizer.beginObjectHeader(parcel, 20293);
        HostNormalizer.writeString(parcel, 2, this.parsedValue.value);
        HostNormalizer.writeString(parcel, 3, this.message);
        HostNormalizer.finishObjectHeader(parcel, headerPosition);
    }
}
