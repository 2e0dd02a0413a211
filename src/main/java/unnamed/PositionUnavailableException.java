/*
 * Exception with a shared INSTANCE carrying "Position unavailable", built at class load; the
 * public constructor still allows other messages.
 */
package unnamed;

public final class PositionUnavailableException extends BaseException {
    public static final PositionUnavailableException INSTANCE;

    static {
        PositionUnavailableException positionUnavailableException = new PositionUnavailableException("Position unavailable");
        INSTANCE = positionUnavailableException;
    }


    public PositionUnavailableException(String occurrence) {
        super(occurrence);
    }
}
