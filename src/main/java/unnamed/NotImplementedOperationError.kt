/*
 * Error signalling an operation without an implementation, with a default message when none is
 * given.
 */
package unnamed

class NotImplementedOperationError(
    message: String = "An operation is not implemented."
) : Error(message)
