/*
 * Parcelable credential built from an email plus a password or an email link. email, password and
 * emailLink are fixed after construction, while tenantId and useEmailLink can change.
 * writeToParcel writes the five fields inside one object header, and CREATOR is the shared
 * ParcelCreator built with selector 7.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class EmailAuthCredential extends CredentialBase {

    public static final Parcelable.Creator<EmailAuthCredential> CREATOR;
    public final String email;
    public final String password;
    public final String emailLink;
    public String tenantId;
    public boolean useEmailLink;

    static {
        CREATOR = new ParcelCreator((byte) 7);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field ids 1 to 4 carry the strings and id 5 carries the flag, stored as an int 1 or 0
        // after its own header. The start value from beginObjectHeader must be passed to
        // finishObjectHeader after the last field.
        int start = HostNormalizer.beginObjectHeader(dest, 20293);
        HostNormalizer.writeString(dest, 1, this.email);
        HostNormalizer.writeString(dest, 2, this.password);
        HostNormalizer.writeString(dest, 3, this.emailLink);
        HostNormalizer.writeString(dest, 4, this.tenantId);
        boolean useLink = this.useEmailLink;
        HostNormalizer.writeHeader(dest, 5, 4);
        dest.writeInt(useLink ? 1 : 0);
        HostNormalizer.finishObjectHeader(dest, start);
    }

    public EmailAuthCredential(String email, String password, String emailLink, String tenantId, boolean useEmailLink) {
        // email must be non-empty, and at least one of password and emailLink must be non-empty.
        // Otherwise an error is reported and construction ends with a throw, so no credential
        // lacking both is ever built.
        CoroutineUtils.requireNotEmpty(email);
        this.email = email;
        if (TextUtils.isEmpty(password)) {
            if (TextUtils.isEmpty(emailLink)) {
                Logger2.reportError("Cannot create an EmailAuthCredential without a password or emailLink.");
                throw null;
            }
        }
        this.password = password;
        this.emailLink = emailLink;
        this.tenantId = tenantId;
        this.useEmailLink = useEmailLink;
    }
}
