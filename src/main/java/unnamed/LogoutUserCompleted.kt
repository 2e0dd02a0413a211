/*
 * A postback result that wraps the UiResult of a logout. Equality, hashCode and toString depend
 * only on result, so two instances with equal results are equal.
 */
package unnamed

class LogoutUserCompleted(val result: UiResult) : PostbackResult() {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is LogoutUserCompleted) return false
        val lp: LogoutUserCompleted = other
        if (this.result != lp.result) return false
        return true
    }

    override fun hashCode(): kotlin.Int {
        return this.result.hashCode()
    }

    override fun toString() = "LogoutUserCompleted(result=${this.result})"
}
