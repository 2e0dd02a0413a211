/*
 * Value type for an event holding a transport name, an optional integer code, an encoded payload,
 * two millisecond timestamps and a metadata map. equals and hashCode cover all six fields, the
 * metadata getters give defaults for missing keys, and toBuilder copies everything into a mutable
 * ScrollState for editing.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class EventInternal {
    public final Map autoMetadata;
    public final Integer code;
    public final EncodedPayload encodedPayload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final String transportName;

    public EventInternal(String transportName, Integer code, EncodedPayload encodedPayload, long eventMillis, long uptimeMillis, HashMap autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EventInternal)) {
            return false;
        }
        EventInternal eventInternal = (EventInternal) obj;
        // transportName, encodedPayload and autoMetadata are dereferenced directly, so they are
        // expected to be non-null. Only code is compared null-safely, and two null codes count as
        // equal.
        if (this.transportName.equals(eventInternal.transportName)) {
            Integer otherCode = eventInternal.code;
            Integer ownCode = this.code;
            if (ownCode == null) {
                if (otherCode != null) {
                    return false;
                }
            } else if (!ownCode.equals(otherCode)) {
                return false;
            }
            if (this.encodedPayload.equals(eventInternal.encodedPayload) && this.eventMillis == eventInternal.eventMillis && this.uptimeMillis == eventInternal.uptimeMillis && this.autoMetadata.equals(eventInternal.autoMetadata)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int nameHash = this.transportName.hashCode();
        Integer num = this.code;
        int codeHash;
        if (num == null) {
            codeHash = 0;
        } else {
            codeHash = num.hashCode();
        }
        // Fields are mixed in the same order as equals, using the multiplier 1000003 and XOR, so
        // equal events hash alike; a null code contributes 0.
        int payloadHash = ((codeHash ^ ((nameHash ^ 1000003) * 1000003)) * 1000003) ^ this.encodedPayload.hashCode();
        long eventMillis = this.eventMillis;
        // A long is folded into an int by XORing its halves, so eventMillis 0x100000002 gives 2
        // XOR 1 = 3.
        int eventHash = (payloadHash * 1000003) ^ ((int) (eventMillis ^ (eventMillis >>> 32)));
        long uptimeMillis = this.uptimeMillis;
        return (((eventHash * 1000003) ^ ((int) (uptimeMillis ^ (uptimeMillis >>> 32)))) * 1000003) ^ this.autoMetadata.hashCode();
    }

    @Override
    public final String toString() {
        return "EventInternal{transportName=" + this.transportName + ", code=" + this.code + ", encodedPayload=" + this.encodedPayload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + this.autoMetadata + "}";
    }

    /**
     * A missing key and a key mapped to null both give an empty string.
     */
    public final String getMetadata(String str) {
        String value = (String) this.autoMetadata.get(str);
        return value == null ? "" : value;
    }

    public final int getMetadataInt(String str) {
        String value = (String) this.autoMetadata.get(str);
        if (value == null) {
            return 0;
        }
        // A present but non-numeric value throws NumberFormatException. A missing key gives 0, so
        // an absent key looks the same as a stored zero.
        return Integer.valueOf(value).intValue();
    }

    public final ScrollState toBuilder() {
        // Each of the two required fields is null-checked; a missing one logs an error and returns
        // null instead of a builder.
        ScrollState scrollState = new ScrollState(0);
        String str = this.transportName;
        if (str != null) {
            scrollState.transportName = str;
            scrollState.code = this.code;
            EncodedPayload encodedPayload = this.encodedPayload;
            if (encodedPayload != null) {
                scrollState.encodedPayload = encodedPayload;
                scrollState.eventMillis = this.eventMillis;
                scrollState.uptimeMillis = this.uptimeMillis;
                // Metadata is copied into a new HashMap so changes made through the builder do not
                // reach this event's map.
                scrollState.autoMetadata = new HashMap(this.autoMetadata);
                return scrollState;
            }
            ErrorLogger.error("Null encodedPayload");
            return null;
        }
        ErrorLogger.error("Null transportName");
        return null;
    }
}
