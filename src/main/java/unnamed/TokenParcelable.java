/*
 * Parcelable holding a single string value, written as field 1. Equality and hashing are based on
 * that value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TokenParcelable extends SafeParcelableBase {

    public static final Parcelable.Creator<TokenParcelable> CREATOR;
    public final String value;

    public TokenParcelable(final String value){
        super(0);
        this.value = value;
    }

    static{
        CREATOR = new SafeParcelCreator((byte) 1);
    }

    @Override
    public final boolean equals(final Object o){
        // Null and objects of other types are never equal to this one.
        if(!(o instanceof TokenParcelable)) {
            return false;
        }
        return BaseColorRole.areEqual(this.value,((TokenParcelable) o).value);
    }

    @Override
    public final int hashCode(){
        // Hashes a one-element array, so a null value gives 31*1+0 = 31.
        return Arrays.hashCode(new Object[] { this.value });
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n){
        final int headerStart = HostNormalizer.beginHeader(parcel,20293);
        // Field 1 goes between beginHeader and finishHeader, and finishHeader needs the start
        // position that beginHeader returned.
        HostNormalizer.writeString(parcel,1,this.value);
        HostNormalizer.finishHeader(parcel,headerStart);
    }
}
