package unnamed;

import java.util.Objects;

public abstract class CodedFailure extends Exception {
    public final String code;
    public static final int DEFAULT_CODE = 0;
    public final CharSequence message;

    /**
     * Constructs failure exception with message and code.
     *
     * @param message failure description, may be null
     * @param code    code of the failure, never null
     */
    public CodedFailure(CharSequence message, String code) {
        super(message != null ? message.toString() : null);
        Objects.requireNonNull(code);

        this.code = code;
        this.message = message;
    }

    /**
     * Returns the code associated with this failure.
     */
    public String getCode() {
        return code;
    }
}
