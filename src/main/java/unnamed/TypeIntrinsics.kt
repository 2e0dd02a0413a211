/*
 * Runtime checks for casts to MutableMap and to function types. A map counts as mutable unless it
 * carries KMappedMarker without KMutableMap. A function's arity comes from FunctionBase.arity, or
 * else from the first FunctionN interface it matches. A failed check throws a ClassCastException
 * whose stack trace goes through Intrinsics.sanitizeStackTrace with this object's name.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.markers.KMappedMarker
import kotlin.jvm.internal.markers.KMutableMap

public object TypeIntrinsics {

    @JvmStatic
    public fun isMutableMap(obj: Any?): Boolean {
        // Plain Java maps carry no marker, so a java.util.HashMap counts as mutable.
        return obj is Map<*, *> && (obj !is KMappedMarker || obj is KMutableMap)
    }

    @JvmStatic
    public fun asMutableMap(obj: Any?): Map<*, *>? {
        // Read-only marked maps are rejected first, because a plain cast to Map would accept them.
        if (obj is KMappedMarker && obj !is KMutableMap) {
            throwCastException(obj, "kotlin.collections.MutableMap")
        }
        try {
            return obj as Map<*, *>?
        } catch (e: ClassCastException) {
            Intrinsics.sanitizeStackTrace(e, TypeIntrinsics::class.java.name)
            throw e
        }
    }

    @JvmStatic
    public fun checkFunctionArity(expectedArity: Int, obj: Any?) {
        // null passes for any arity. A one-argument lambda checked for 2 fails with "cannot be
        // cast to kotlin.jvm.functions.Function2".
        if (obj != null && !isFunctionOfArity(expectedArity, obj)) {
            throwCastException(obj, "kotlin.jvm.functions.Function${expectedArity}")
        }
    }

    @JvmStatic
    public fun isFunctionOfArity(expectedArity: Int, obj: Any): Boolean {
        return obj is Function<*> && getFunctionArity(obj) == expectedArity
    }

    private fun getFunctionArity(obj: Any): Int {
        // FunctionBase is tested first, so its declared arity takes priority. An object that
        // matches none gives -1, which equals no arity of zero or more.
        return when (obj) {
            is FunctionBase<*> -> obj.arity
            is Function0<*> -> 0
            is Function1<*, *> -> 1
            is Function2<*, *, *> -> 2
            is Function3<*, *, *, *> -> 3
            is Function4<*, *, *, *, *> -> 4
            is Function5<*, *, *, *, *, *> -> 5
            is Function6<*, *, *, *, *, *, *> -> 6
            is Function7<*, *, *, *, *, *, *, *> -> 7
            is Function8<*, *, *, *, *, *, *, *, *> -> 8
            is Function9<*, *, *, *, *, *, *, *, *, *> -> 9
            is Function10<*, *, *, *, *, *, *, *, *, *, *> -> 10
            is Function11<*, *, *, *, *, *, *, *, *, *, *, *> -> 11
            is Function12<*, *, *, *, *, *, *, *, *, *, *, *, *> -> 12
            is Function13<*, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 13
            is Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 14
            is Function15<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 15
            is Function16<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 16
            is Function17<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 17
            is Function18<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 18
            is Function19<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 19
            is Function20<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 20
            is Function21<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 21
            else -> -1
        }
    }

    @JvmStatic
    public fun throwCastException(obj: Any?, className: String): Nothing {
        val actualClassName = if (obj == null) "null" else obj.javaClass.name
        val exception = ClassCastException("$actualClassName cannot be cast to $className")
        Intrinsics.sanitizeStackTrace(exception, TypeIntrinsics::class.java.name)
        throw exception
    }
}
