/*
 * Operation state that holds only a failure string.
 */
package unnamed

data class Failed(val failure: String) : OperationState() {
    override fun toString() = "Failed(failure=$failure)"
}
