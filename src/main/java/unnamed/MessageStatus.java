/*
 * Delivery states of a message, split into inbound and outbound, plus NONE.
 */
package unnamed;

public enum MessageStatus {
    INBOUND,
    INBOUND_FAILED,
    OUTBOUND_SENDING,
    OUTBOUND_SENT,
    OUTBOUND_FAILED,
    NONE
}
