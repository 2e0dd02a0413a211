/*
 * Produces a value chosen by kind when invoked. Kind 0 builds layout data and kind 1 a positioner,
 * each inside a named tracer section. Any other kind reads coordinates from the owner and lays out
 * text from them. Kind 1 works by creating a second loader with kind 2 and running it under the
 * trace.
 */
package unnamed

class DeferredLoader(
    val owner: LayoutOwner,
    val source: l98,
    val kind: Byte
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0.toByte() -> {

                val section = owner.dataBuilderSection

                val builder = RendererInitializer(
                    source,
                    2
                )

                // The value is only assigned inside the trace block, so the block must have run
                // before the cast below reads it.
                lateinit var result: Any

                owner.tracer.trace(
                    "dataBuilder",
                    section
                ) { result = builder.invoke() }

                result as LayoutData
            }

            1.toByte() -> {

                val section = owner.positionerSection

                val positioner = DeferredLoader(
                    owner,
                    source,
                    2
                )

                lateinit var result: Any

                owner.tracer.trace(
                    "positioner",
                    section
                ) { result = positioner.invoke() }

                result as uw6
            }

            else -> {

                val o = owner.coordinatesProvider.invoke()

                val coordinates = (o as wn4).let {

                    // When the coordinates fail the h check, uw6.e is returned instead of a
                    // layout.
                    if (it.h()) {
                        it
                    } else {
                        null
                    }

                } ?: return uw6.e

                val text = source.j(coordinates)

                val layout = text.i(coordinates.L(0L))

                layout
            }
        }
    }
}
