/*
 * Error for an account: createError always returns an AccountErrorResult with code
 * NO_TRADING_ACCOUNT, carrying accountId and reason.
 */
package unnamed;

import java.util.Objects;

public final class AccountError extends BaseProvider {
    public final String accountId;
    public final String reason;

    public AccountError(String accountId, String reason, String message) {
        super(message);
        // A null accountId fails here with NullPointerException; reason may be null.
        this.accountId = Objects.requireNonNull(accountId);
        this.reason = reason;
    }

    @Override
    public final ErrorResult createError() {
        AccountErrorCode code = AccountErrorCode.NO_TRADING_ACCOUNT;
        return new AccountErrorResult(accountId, code, reason);
    }
}
