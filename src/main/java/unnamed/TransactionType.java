/*
 * Five transaction commands; ordinals follow this order, END first.
 */
package unnamed;

public enum TransactionType {
    END,
    ROLLBACK,
    BEGIN_EXCLUSIVE,
    BEGIN_IMMEDIATE,
    BEGIN_DEFERRED;

    TransactionType() {
    }
}
