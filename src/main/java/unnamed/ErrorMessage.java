/*
 * Error codes, each paired with a fixed readable message that getMessage returns. The messages
 * cover missing configuration values, profiling, cancelling, registration, notification
 * processing, runtime failures and a module missing from the build.
 */
package unnamed;

public enum ErrorMessage {
    ORG_ID_REQUIRED("orgId is required"),
    FINGERPRINT_SERVER_REQUIRED("fingerPrintServer is required"),
    PROFILING_FAILED("Profiling failed"),
    NOTHING_TO_CANCEL("Profile handle is null - nothing to cancel"),
    USER_CONTEXT_ARGUMENTS_REQUIRED("Expected non-empty userName, title and prompt argument values"),
    RUNTIME("A runtime error occurred"),
    REGISTRATION_FAILED("User registration failed"),
    PROCESS_NOTIFICATION_FAILED("Processing notification failed"),
    LANDALIO_NOT_BUILT("ThreatMetrix LandaLio module is not included in this build");

    public final String message;

    ErrorMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
