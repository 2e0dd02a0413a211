/*
 * Exception carrying an ErrorCode and a numeric code. The message-and-number constructor fixes the
 * ErrorCode to UNKNOWN, while the ErrorCode constructor leaves the number at 0 and passes no
 * message.
 */
package unnamed;

public class ErrorCodeException extends BaseException {
    public final ErrorCode errorCode;
    public final int code;

    public ErrorCodeException(int i, String str) {
        super(str);
        this.errorCode = ErrorCode.UNKNOWN;
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }

    public final ErrorCode getErrorCode() {
        return this.errorCode;
    }

    public ErrorCodeException(ErrorCode errorCode) {
        this.errorCode = errorCode;
        this.code = 0;
    }
}
