/*
 * Serializable activity event payload whose six fields all default to null, so fields absent when
 * decoding stay null. equals, hashCode and toString are written by hand, field by field, in
 * declaration order.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class WsActivityEventDataDto(
    val name: String? = null,
    val avatarUrl: String? = null,
    val lastRead: Double? = null,
    val responseTime: ResponseTimeDto? = null,
    val queuePosition: Long? = null,
    val lowestQueuePosition: Long? = null
) {
    /**
     * Two instances are equal only when every one of the six fields is equal; nullable fields
     * compare with ==, so two nulls match.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        if (other !is WsActivityEventDataDto) {
            return false
        }

        if (name != other.name) {
            return false
        }

        if (avatarUrl != other.avatarUrl) {
            return false
        }

        if (lastRead != other.lastRead) {
            return false
        }

        if (responseTime != other.responseTime) {
            return false
        }

        if (queuePosition != other.queuePosition) {
            return false
        }

        if (lowestQueuePosition != other.lowestQueuePosition) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {

        // Starts at 0 and folds in each field as result times 31 plus its hash, with null counting
        // as 0, so equal instances give equal hashes; for example, all fields null gives 0.
        var result = 0

        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (avatarUrl?.hashCode() ?: 0)
        result = result * 31 + (lastRead?.hashCode() ?: 0)
        result = result * 31 + (responseTime?.hashCode() ?: 0)
        result = result * 31 + (queuePosition?.hashCode() ?: 0)
        result = result * 31 + (lowestQueuePosition?.hashCode() ?: 0)

        return result

    }

    override fun toString(): String {

        // Prints every field in declaration order, with null shown as the text null, e.g.
        // WsActivityEventDataDto(name=null, avatarUrl=null, ...).
        val b = StringBuilder()

        b.append("WsActivityEventDataDto(")
        b.append("name=")
        b.append(name)
        b.append(", ")
        b.append("avatarUrl=")
        b.append(avatarUrl)
        b.append(", ")
        b.append("lastRead=")
        b.append(lastRead)
        b.append(", ")
        b.append("responseTime=")
        b.append(responseTime)
        b.append(", ")
        b.append("queuePosition=")
        b.append(queuePosition)
        b.append(", ")
        b.append("lowestQueuePosition=")
        b.append(lowestQueuePosition)
        b.append(")")

        return b.toString()
    }
}
