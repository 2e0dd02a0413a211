/*
 * Maps a sender string to SourceType: "android" gives USER, known values match by value, anything
 * else gives BOT.
 */
package unnamed

import kotlinx.serialization.KSerializer

object SenderTypeCompanion {
    fun fromValue(value: String): SourceType {
        if (value == "android") return SourceType.USER
        return SourceType.entries.firstOrNull { it.value == value } ?: SourceType.BOT
    }

    fun serializer(): KSerializer<SourceType> = SourceType.serializer()
}
