/*
 * Serializable record of a message source. Equality compares id, type and sessionId, and a null is
 * equal only to another null. hashCode folds the id hash (0 when null) and the type, then adds the
 * sessionId hash (0 when null). toString lists all three fields.
 */
package unnamed

@SerializableAnnotation
class MessageSourceDto(
    val id: String?,
    val type: String,
    val sessionId: String?
) {
    @Override
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageSourceDto) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (sessionId != other.sessionId) return false
        return true
    }

    @Override
    override fun hashCode(): Int {
        val num = StringUtils2.addHash((id?.hashCode() ?: 0) * 31, 31, type)
        return num + (sessionId?.hashCode() ?: 0)
    }

    @Override
    override fun toString(): String {
        return StringUtils2.concat("MessageSourceDto(id=", id, ", type=", type, ", sessionId=") + sessionId + ")"
    }
}
