/*
 * Runs one of four actions chosen by `variant`, casting the two untyped slots `stateA` and
 * `stateB` to whatever that branch needs. Variant 0 runs a work-spec task inside a `WorkDatabase`
 * transaction and then schedules cleanup. Variant 1 passes a request to a service holder. Variant
 * 2 builds a map from alternative JSON names to element indices and rejects any name used twice.
 * Any other value builds a polymorphic descriptor.
 */
package unnamed

import androidx.work.impl.WorkDatabase

/**
 * [Function0] whose [variant] picks one of four actions run on [stateA] and [stateB].
 */
class ActionRunner(
    val stateA: Any?,
    val stateB: Any?,
    val variant: Byte
) : () -> Any? {

    /**
     * The argument order is swapped: the holder goes into `stateA` and the name into `stateB`,
     * with variant 3, which matches the casts in the else branch.
     */
    constructor(name: String, holder: ListHolder) : this(holder, name, 3)

    override fun invoke(): Any? = when (variant.toInt()) {
        0 -> run {
            val ctx = stateA as WorkController
            val key = stateB as String
            val workDb: WorkDatabase = ctx.workDatabase
            workDb.runInTransaction(
                TaskRunnable(
                    WorkSpecTask(workDb, key, ctx, 1),
                    16
                )
            )
            // Cleanup is scheduled only after `runInTransaction` returns, so the schedulers see
            // the state the transaction committed.
            CleanupScheduler.schedule(ctx.configuration, workDb, ctx.schedulers)
            Unit
        }

        1 -> {
            (stateA as ServiceHolder).process(stateB as ServiceRequest)
            Unit
        }

        2 -> {
            val descriptor = stateA as TypeDescriptor
            val format = stateB as JsonFormat
            val resultMap: MutableMap<String, Int> = LinkedHashMap()
            val configuration = format.configuration

            JsonNameResolver.resolveStrategy(format, descriptor)
            for (elementIdx in 0 until descriptor.getElementCount()) {
                val annotations = descriptor.getElementAnnotations(elementIdx)
                val jsonName = annotations.filterIsInstance<JsonNameAnnotation>()
                    .singleOrNull()?.names()

                if (jsonName != null) {
                    for (alternativeName in jsonName) {
                        val entityKind = if (descriptor.getType() == TypeKind.ENUM) "enum value" else "property"
                        // Duplicate check across all elements, for example: if element 0 and
                        // element 2 both list "id", element 2 throws a message that names element
                        // 0 as the current owner.
                        if (resultMap.containsKey(alternativeName))
                            throw DuplicateNameException(
                                "The suggested name '$alternativeName' for $entityKind ${descriptor.getElementName(elementIdx)} " +
                                    "is already one of the names for $entityKind ${descriptor.getElementName(resultMap.getValue(alternativeName))} " +
                                    "in $descriptor"
                            )
                        resultMap[alternativeName] = elementIdx
                    }
                }
            }

            // When no element declares alternative names, a shared empty map is returned instead
            // of the allocated `LinkedHashMap`.
            if (resultMap.isEmpty()) emptyMap<String, Int>() else resultMap
        }

        else -> {
            val name = stateB as String
            val lambda = stateA as ListHolder
            AwaitAllHelper.buildDescriptor(name, DescriptorKind.POLYMORPHIC, arrayOf<TypeDescriptor>(), ModuleInitLambda(lambda, 3))
        }
    }
}
