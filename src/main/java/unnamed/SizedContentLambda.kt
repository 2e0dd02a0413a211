/*
 * A Compose content lambda that either skips or emits one layout node with a fixed-size modifier
 * and measure policy qi0.c(ho2.f, false), holding the content as its child.
 */
package unnamed

// Lays the content out in a container of the given width and a height of 56.
class SizedContentLambda(
    @JvmField val width: Float,
    @JvmField val content: jc1,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as uj3
        val changed = (changedArg as Number).toInt()
        // The body runs only when R, given bit 0 of changed and whether the low two bits differ
        // from 2, allows it; otherwise U skips the group.
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val contentModifier = androidx.compose.foundation.layout.b.a(vn5.a, width, 56.0f)
            val measurePolicy = qi0.c(ho2.f, false)
            val compositeKeyHash = vjb.o(composer)
            val localMap = composer.l()
            val materializedModifier = dz2.J(composer, contentModifier)
            val nodeFactory = fd1.b
            composer.e0()
            // S decides between creating a node from fd1.b and reusing the current one; the key
            // hash is rewritten only on creation or change.
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            xs3.I(composer, measurePolicy, fd1.e)
            xs3.I(composer, localMap, fd1.d)
            val setCompositeKeyHash = fd1.f
            if (composer.S || composer.M() != compositeKeyHash) {
                bv2.k(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            xs3.I(composer, materializedModifier, fd1.c)
            content.invoke(composer, 0)
            composer.q(true)
        } else {
            composer.U()
        }
        return Unit
    }
}
