/*
 * Request builder that carries an offset, a limit and bounds. Equality compares all three, and
 * build turns them into a duration provider without using the spec.
 */
package unnamed

class ScopedRequest(
    val offset: Int,
    val limit: Int,
    val bounds: Bounds,
) : RequestBuilder {
    override fun equals(other: Any?): Boolean =
        other is ScopedRequest && other.offset == offset && other.limit == limit && other.bounds == bounds

    override fun hashCode(): Int = (offset * 31 + bounds.hashCode()) * 31 + limit

    override fun build(spec: AnimationSpec): DurationProvider = ScopedDurationProvider(
        offset = offset,
        limit = limit,
        bounds = bounds,
    )
}
