/*
 * Reports expired data from a named source and converts it into ErrorDetails tagged
 * ErrorKind.EXPIRED_DATA.
 */
package unnamed;

public final class ExpiredDataError extends BaseProvider {
    public final String source;
    public final String detail;

    public ExpiredDataError(String str, String str2, String str3) {
        super(str3);
        this.source = str;
        this.detail = str2;
    }

    @Override
    public final ErrorInfo toErrorInfo() {
        return new ErrorDetails(this.source, ErrorKind.EXPIRED_DATA, this.detail);
    }

    /**
     * Passes an empty string to the superclass as the third argument.
     */
    public ExpiredDataError(String str, String str2) {
        this(str, str2, "");
    }
}
