/*
 * Immutable value pairing a request hash with a set of opted-out verdicts, with value-based
 * equality, hashing and toString. A static helper builds a map entry whose payload is the shared
 * empty compact set.
 */
package unnamed;

import java.util.Set;

public final class IntegrityTokenRequest {

    public final String requestHash;
    public final Set verdictOptOut;

    public IntegrityTokenRequest(String str, Set set) {
        this.requestHash = str;
        this.verdictOptOut = set;
    }

    /**
     * Returns a tag-2 entry whose payload is CompactSet.EMPTY. If that constant is null, the
     * problem is reported and null is returned.
     */
    public static CborMapEntry buildOptOutVerdict() {
        CborMapEntry cborMapEntry = new CborMapEntry((byte) 2);
        CompactSet optOut = CompactSet.EMPTY;
        if (optOut != null) {
            cborMapEntry.payload = optOut;
            return cborMapEntry;
        }
        ErrorLogger.reportNull("Null verdictOptOut");
        return null;
    }

    public final String getRequestHash() {
        return this.requestHash;
    }

    public final Set getVerdictOptOut() {
        return this.verdictOptOut;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof IntegrityTokenRequest) {
            IntegrityTokenRequest integrityTokenRequest = (IntegrityTokenRequest) obj;
            String str = integrityTokenRequest.requestHash;
            String str2 = this.requestHash;
            // A null hash matches only another null hash. The opt-out sets are then compared with
            // Set.equals, so element order does not matter.
            if (str2 == null ? str == null : str2.equals(str)) {
                return this.verdictOptOut.equals(integrityTokenRequest.verdictOptOut);
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.requestHash;
        // The hash (0 when null) is xored with 1000003 and then multiplied by it, and the set's
        // hash is xored in, so equal requests hash alike.
        int i = ((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003;
        return this.verdictOptOut.hashCode() ^ i;
    }

    @Override
    public final String toString() {
        String obj = this.verdictOptOut.toString();
        return BitOps.appendAll(new StringBuilder("StandardIntegrityTokenRequest{requestHash="), this.requestHash, ", verdictOptOut=", obj, "}");
    }
}
