package unnamed;

public final class PasskeyException extends Exception {
    /**
     * This is "CANCELLED" for a cancellation and null for an invalid response or the
     * single-message constructor.
     */
    public final String errorCode;

    // Kind 4 stands for an invalid response, every other kind for a cancellation
    public PasskeyException(byte kind) {
        this(kind == 4 ? "Passkey returned an invalid response." : "Passkey operation was canceled.",
                kind == 4 ? null : "CANCELLED");
    }

    public PasskeyException(String message, String errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public PasskeyException(String message) {
        this(message, null);
    }
}
