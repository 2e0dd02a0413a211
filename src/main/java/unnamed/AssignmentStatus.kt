/*
 * Enum of assignment states read and written through AssignmentStatusSerializer; UNKNOWN has no
 * wire name.
 */
package unnamed

@SerializeWith(with = AssignmentStatusSerializer::class)
enum class AssignmentStatus {
    @WireName("queued")
    QUEUED,
    @WireName("assigned")
    ASSIGNED,
    UNKNOWN;

    companion object
}
