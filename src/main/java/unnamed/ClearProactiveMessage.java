/*
 * An Action value that carries one proactive message id, with value equality on that id alone.
 */
package unnamed;

public final class ClearProactiveMessage extends Action {
    public final int proactiveMessageId;

    public ClearProactiveMessage(int proactiveMessageId) {
        this.proactiveMessageId = proactiveMessageId;
    }

    public final int getProactiveMessageId() {
        return this.proactiveMessageId;
    }

    /**
     * Two instances are equal exactly when their ids match, so ClearProactiveMessage(3) equals any
     * other instance built with 3.
     */
    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClearProactiveMessage)) {
            return false;
        }
        return this.proactiveMessageId == ((ClearProactiveMessage) other).proactiveMessageId;
    }

    /**
     * Hashes the id alone, which keeps hashCode consistent with equals.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        return Integer.hashCode(this.proactiveMessageId);
    }

    @Override // java.lang.Object
    public final String toString() {
        return TextOutlines.wrapInt(this.proactiveMessageId, "ClearProactiveMessage(proactiveMessageId=", ")");
    }
}
