/*
 * Immutable pair of an error code and a message, with value equality on both strings.
 */
package unnamed;

public final class ErrorInfo {

    public final String code;

    public final String message;

    public ErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Compares both strings with equals, so a null code or message on this instance throws
     * NullPointerException.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorInfo)) {
            return false;
        }
        ErrorInfo errorInfo = (ErrorInfo) obj;
        return this.code.equals(errorInfo.code) && this.message.equals(errorInfo.message);
    }

    /**
     * Computes code.hashCode() * 31 + message.hashCode(), which also needs both strings to be
     * non-null.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        return this.message.hashCode() + this.code.hashCode() * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ErrorInfo(code=" + this.code + ", message=" + this.message + ")";
    }
}
