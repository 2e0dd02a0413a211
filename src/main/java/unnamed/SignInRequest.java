/*
 * Parcelable sign-in request carrying a version, an Android Account, an int flags value and a
 * GoogleSignInAccount. writeToParcel writes these as a numbered-field object: it opens a header,
 * writes each field under its number from 1 to 4, then closes the header at the saved position.
 * CREATOR is the Parcelable factory Android uses to rebuild instances.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInRequest extends SafeParcelableBase {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator((byte) 0);
    public final int version;
    public final Account account;
    public final int flags;
    public final GoogleSignInAccount signInAccount;

    public SignInRequest(int i, Account account, int i2, GoogleSignInAccount googleSignInAccount) {
        super(0);
        this.version = i;
        this.account = account;
        this.flags = i2;
        this.signInAccount = googleSignInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position must be handed to finishObjectHeader after the last field so the
        // header can be completed.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Int fields get an explicit header of size 4, the byte width of an int, before the raw
        // writeInt.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        // The parcelable fields pass on the caller's write flags. Field numbers must stay in step
        // with whatever reads this parcel back.
        ParcelWriter.writeParcelable(parcel, 2, this.account, i);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flags);
        ParcelWriter.writeParcelable(parcel, 4, this.signInAccount, i);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
