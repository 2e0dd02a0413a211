package unnamed

data class ExifInfo(val tags: Map<String, String?>, val orientation: Int) {
    // Orientation 1 is the normal, unrotated orientation.
    constructor() : this(emptyMap(), 1)

    /**
     * The printed name differs from the class name.
     */
    override fun toString(): String = "SourceExif(tags=$tags, orientation=$orientation)"
}
