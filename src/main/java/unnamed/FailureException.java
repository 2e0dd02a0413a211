package unnamed;

/**
 * A type of exception that wraps an
 * {@link ErrorCause} and returns it
 * as a {@link FailureResult}
 */
public final class FailureException extends BaseProvider {
    /**
     * The description of this exception
     */
    public final String description;

    public final ErrorCause cause;

    /**
     * An exception which wraps an ErrorCause
     * @param description the description for the failure
     * @param cause the cause of the failure
     * @param message the exception message
     */
    public FailureException(final String description, String unused, final ErrorCause cause, final String message) {
        super(message);
        this.description = description;
        this.cause = cause;
    }

    public FailureException(String description, ErrorCause cause, String unused) {
        this(description, unused, cause, "");
    }

    @Override
    public final FailureResult toResult() {
        return new FailureResultImpl(description, this.cause, getMessage());
    }
}
