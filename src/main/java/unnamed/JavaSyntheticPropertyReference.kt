/*
 * Property reference that can stand in for a synthetic Java property, which this reflection layer
 * cannot represent. The flags word fixes the mode at construction. When the mode is set, compute
 * returns the reference itself, reflected reports the unsupported case and yields null, and
 * toString prints a plain label. Equality and hashing rest on owner, name and signature, so these
 * references compare without any reflection.
 */
package unnamed

abstract class JavaSyntheticPropertyReference : PropertyReferenceBase, ReflectProperty {
    constructor() : super() {
        syntheticJava = false
    }

    constructor(
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : super(receiver, owner, name, signature, (flags and 0x001) == 0x001) {
        // Bit 1 of the flags marks a synthetic Java property
        syntheticJava = (flags and 0x002) == 0x002
    }

    @JvmField
    val syntheticJava: Boolean

    final override val reflected: ReflectProperty?
        get() {
            if (syntheticJava) {
                SuperCallHelper.reportUnsupported(
                    "Kotlin reflection is not yet supported for synthetic Java properties. " +
                    "Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980"
                )
                return null
            }

            return super.reflected as ReflectProperty?
        }

    /**
     * Returning this instead of a reflected callable lets toString detect the synthetic case by
     * identity.
     */
    final override fun compute(): ReflectCallable =
        if (syntheticJava) this
        else super.compute()

    final override fun equals(other: Any?): Boolean {
        if (other === this) return true

        // Two references of this type match on owner, name, signature and bound receiver, while
        // any other reflected property is compared with this reference's computed target.
        if (other is JavaSyntheticPropertyReference) {
            return owner == other.owner &&
                    name == other.name &&
                    signature == other.signature &&
                    boundReceiver == other.boundReceiver
        }

        if (other is ReflectProperty) {
            return other == compute()
        }

        return false
    }

    final override fun hashCode(): Int =
        (owner.hashCode() * 31 + name.hashCode()) * 31 + signature.hashCode()

    final override fun toString(): String {
        val reflected = this.compute()
        return when {
            reflected === this -> "property $name (Kotlin reflection is not available)"
            else -> reflected.toString()
        }
    }
}
