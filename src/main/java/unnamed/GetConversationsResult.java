/*
 * Immutable wrapper around one UiResult whose equals, hashCode and toString all delegate to that
 * result.
 */
package unnamed;

public final class GetConversationsResult extends AttachmentAction {

    public final UiResult result;

    public GetConversationsResult(UiResult result) {
        this.result = result;
    }

    public final UiResult getResult() {
        return this.result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Identical references are equal at once; otherwise the other object must be a
            // GetConversationsResult with an equal result, and this.result must be non-null.
            if (!(other instanceof GetConversationsResult) || !this.result.equals(((GetConversationsResult) other).result)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.result.hashCode();
    }

    @Override
    public final String toString() {
        return "GetConversationsResult(result=" + this.result + ")";
    }
}
