/*
 * Pairs a work spec id and generation with a system id; equals and hashCode are written out over
 * all three fields, so instances match only when every field matches.
 */
package unnamed

data class SystemIdInfo(
    val workSpecId: String,
    private val generation: Int,
    val systemId: Int
) {
    fun getGeneration(): Int {
        return generation
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemIdInfo) return false

        if (generation != other.generation) return false
        if (systemId != other.systemId) return false
        if (workSpecId != other.workSpecId) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are combined with multiplier 31 in the order workSpecId, generation, systemId.
        var result = workSpecId.hashCode()
        result = 31 * result + generation
        result = 31 * result + systemId
        return result
    }

}
