/*
 * Parcelable wrapper around a received message Intent that reads message metadata from its extras.
 * writeToParcel stores the intent as field 1 between a header begin call and end call, and the
 * shared CREATOR rebuilds instances.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PushMessageIntent extends ParcelableBase {

    public static final Parcelable.Creator<PushMessageIntent> CREATOR = new SwitchingCreator((byte) 13);
    public final Intent intent;

    public PushMessageIntent(Intent intent) {
        super(0);
        this.intent = intent;
    }

    public final Intent getIntent() {
        return this.intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = HostNormalizer.beginHeader(parcel, 20293);
        HostNormalizer.writeParcelableField(parcel, 1, this.intent, i);
        HostNormalizer.endHeader(parcel, headerStart);
    }

    public final String getMessageId() {
        String stringExtra = this.intent.getStringExtra("google.message_id");
        // Prefers the prefixed message-id extra and falls back to the bare key, returning null
        // when neither is set.
        return stringExtra == null ? this.intent.getStringExtra("message_id") : stringExtra;
    }

    public final Integer getProductId() {
        // Presence is checked first, so a missing product id yields null rather than the default
        // 0.
        if (this.intent.hasExtra("google.product_id")) {
            return Integer.valueOf(this.intent.getIntExtra("google.product_id", 0));
        }
        return null;
    }
}
