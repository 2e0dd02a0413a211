/*
 * Network exception whose no-argument form has a fixed message plus fixed error-code details
 * appended in getMessage. The two-argument form returns the superclass message unchanged.
 */
package unnamed;

public final class NetworkNotBoundException extends BaseNetworkException {
    public final byte kind;

    public NetworkNotBoundException() {
        super("Network bound to request not found", null);
        this.kind = (byte) 1;
    }

    public NetworkNotBoundException(String message, Throwable cause) {
        super(message, cause);
        this.kind = (byte) 0;
    }

    @Override
    public String getMessage() {
        switch (this.kind) {
            case 1:
                return new StringBuilder(super.getMessage())
                        .append(", ErrorCode=9, InternalErrorCode=-4, Retryable=false").toString();
            default:
                return super.getMessage();
        }
    }
}
