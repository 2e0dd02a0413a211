/*
 * Holds an icon's bytes with an epic string and an absolute expiry time in epoch milliseconds.
 * toString shows the time remaining against the system clock. Equality and hashing use only epic
 * and expiresAt, so two icons with different data but the same epic and expiry are equal.
 */
package unnamed

import java.util.concurrent.TimeUnit

/**
 * An aging & expiring icon
 */
class ExpiringIcon(
    val epic: String,
    val expiresAt: Long,
    val data: ByteArray
) {

    override fun toString(): String {
        // Only a negative difference prints EXPIRED; at exactly zero the text is " 0s".
        val timeLeft = expiresAt - System.currentTimeMillis()
        val timeLeftString = if (timeLeft < 0) "EXPIRED" else {
            // Example: 90061000 ms left gives l = 90061 s, days = 1, hours = (90061 - 86400) /
            // 3600 = 1, minutes = (90061 - 86400 - 3600) / 60 = 1, seconds = 1, so the text is "
            // 1d 1h 1m 1s".
            val l = timeLeft / 1000
            val days = l / 60 / 60 / 24
            val hours = (l - TimeUnit.DAYS.toSeconds(days)) / 60 / 60
            val minutes = (l - TimeUnit.DAYS.toSeconds(days) - TimeUnit.HOURS.toSeconds(hours)) / 60
            val seconds = l - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.DAYS.toSeconds(days)

            buildString {
                if (days > 0) {
                    append(" ")
                    append(days)
                    append("d")
                }
                if (hours > 0) {
                    append(" ")
                    append(hours)
                    append("h")
                }
                if (minutes > 0) {
                    append(" ")
                    append(minutes)
                    append("m")
                }
                // Seconds are always appended, even when zero, so the string is never empty. Each
                // part starts with a space.
                append(" ")
                append(seconds)
                append("s")
            }
        }

        return "Icon(epic='${epic}', exp =${timeLeftString})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExpiringIcon

        // data is not compared, which keeps equals consistent with hashCode.
        if (epic != other.epic) return false
        if (expiresAt != other.expiresAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = epic.hashCode()
        result = 31 * result + expiresAt.hashCode()
        return result
    }
}
