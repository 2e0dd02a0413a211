/*
 * Label text, possibly null, paired with an Int color for a message.
 */
package unnamed

data class MessageLabelState(val labelText: String?, val labelColor: Int)
