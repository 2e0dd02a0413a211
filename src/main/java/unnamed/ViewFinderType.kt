/*
 * Names the preview overlays, and fromName maps a name to one without regard to case.
 */
package unnamed

/** The frame drawn over the custom camera's preview; FACE uses the front camera. */
enum class ViewFinderType {
    NONE,
    DOCUMENT,
    ID_CARD,
    PASSPORT,
    FACE;

    /**
     * Names are not trimmed, so "face" gives FACE while " face" gives null.
     */
    companion object {
        /** No name means NONE; an unknown name gives null. */
        fun fromName(name: String?): ViewFinderType? =
            if (name.isNullOrEmpty()) NONE else entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
