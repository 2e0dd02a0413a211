/*
 * Failure result of a postback that wraps the thrown cause and compares by it.
 */
package unnamed

import com.appsflyer.internal.i

class PostbackFailure(val cause: Throwable) : PostbackResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostbackFailure) return false
        // Throwable does not override equals, so this matches only the same cause instance.
        if (cause != other.cause) return false
        return true
    }

    override fun hashCode(): Int {
        return cause.hashCode()
    }

    override fun toString(): String {
        return i.a("PostbackFailure(cause=", ")", cause)
    }

}
