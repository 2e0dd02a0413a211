/*
 * Resolves a KSerializer either from a KType by reflection or from a KClass plus explicit argument
 * serializers. serializerForClassifier is the core path. It checks caches, then the class's
 * default serializer, the module's contextual serializers and an interface fallback, and recurses
 * through resolveClassTypeArgs for type arguments. Nullability is applied last, and the public
 * entry points turn a null result into ValidationException.
 */
package unnamed

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.Pair
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * typeOf captures the full reified type, so arguments such as List<String> reach the KType lookup;
 * the cast is unchecked.
 */
@Suppress("UNCHECKED_CAST")
public inline fun <reified T> serializer(): KSerializer<T> = serializer(typeOf<T>()) as KSerializer<T>

@Suppress("UNCHECKED_CAST")
public inline fun <reified T> serializer(module: SerializersModule): KSerializer<T> =
    serializer(module, typeOf<T>()) as KSerializer<T>

/**
 * Returns the default serializer of [kClass], throwing [ValidationException] when there is none.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Any> serializer(kClass: KClass<T>): KSerializer<T> =
    kClass.findDefaultSerializer() as KSerializer<T>?
        ?: throw ValidationException(kClass.serializerNotFoundMessage())

/**
 * Returns the contextual serializer registered for [argClass] in this module,
 * throwing [ValidationException] when there is none.
 */
fun SerializersModule.findSerializerOrThrow(argClass: KClass<*>): KSerializer<*> =
    getContextual(argClass, emptyList()) ?: throw ValidationException(argClass.serializerNotFoundMessage())

/**
 * Builds a serializer for a built-in collection, map entry, pair, triple or array class from the
 * serializers of its type arguments, falling back to the class's own generated serializer.
 */
fun createBuiltinSerializer(
    kClass: KClass<*>,
    builtinSerializers: List<KSerializer<Any?>>,
    elementClassifier: () -> KClassifier?
): KSerializer<*>? {
    return when {
        // Serializers are read by position, so these branches need one serializer, two for maps
        // and three for triples; a shorter list throws IndexOutOfBoundsException.
        kClass == Collection::class || kClass == List::class || kClass == MutableList::class || kClass == ArrayList::class ->
            ValueWrapper(builtinSerializers[0])
        // HashSet and HashMap pass flag 0, while the interface and linked variants pass 1;
        // Map.Entry and Pair split the same way.
        kClass == HashSet::class -> SetSerializer(builtinSerializers[0], 0)
        kClass == Set::class || kClass == MutableSet::class || kClass == LinkedHashSet::class ->
            SetSerializer(builtinSerializers[0], 1)
        kClass == HashMap::class -> MapSerializer(builtinSerializers[0], builtinSerializers[1], 0)
        kClass == Map::class || kClass == MutableMap::class || kClass == LinkedHashMap::class ->
            MapSerializer(builtinSerializers[0], builtinSerializers[1], 1)
        kClass == Map.Entry::class -> MapEntrySerializer(
            builtinSerializers[0],
            builtinSerializers[1],
            0
        )
        kClass == Pair::class -> MapEntrySerializer(builtinSerializers[0], builtinSerializers[1], 1)
        kClass == SizeTriple::class -> TripleSerializer(
            builtinSerializers[0],
            builtinSerializers[1],
            builtinSerializers[2]
        )
        // The element class is requested only here, so a caller with no element class can make
        // elementClassifier throw and fail just for arrays.
        kClass.java.isArray -> {
            @Suppress("UNCHECKED_CAST")
            val elementClass = elementClassifier() as KClass<Any>
            ArrayClassDesc(elementClass, builtinSerializers[0])
        }
        else -> null
    } ?: JvmInclineAdapter.findSerializer(kClass.java, *builtinSerializers.toTypedArray())
}

/**
 * Returns null when nothing matches; in strict mode, a missing argument serializer throws from
 * serializer(module, type) instead.
 */
fun serializerForClassifier(
    module: SerializersModule,
    type: KType,
    failOnMissingTypeArgSerializer: Boolean
): KSerializer<*>? {
    val kClass = type.classifierClass()
    val isNullable = type.isMarkedNullable
    val typeArguments: List<KType> = type.arguments.map {
        // A star projection such as List<*> has a null type and fails here with
        // IllegalArgumentException.
        requireNotNull(it.type) { "Star projections in type arguments are not allowed, but had null" }
    }

    // Cached lookup; a failed parametrized lookup counts as a miss.
    val builtinSerializer: KSerializer<*>? = if (typeArguments.isEmpty()) {
        // An interface with a contextual registration bypasses the cache, so the lookup below
        // reaches the module's entry.
        if (kClass.java.isInterface && module.getContextual(kClass, emptyList()) != null) {
            null
        } else if (isNullable) {
            nullableSerializerCache.get(kClass)
        } else {
            serializerCache.get(kClass)
        }
    } else if (!(module as SerializersModuleImpl).cacheDisabled) {
        val result = if (!isNullable) {
            parametrizedSerializerCache.get(kClass, typeArguments)
        } else {
            nullableParametrizedSerializerCache.get(kClass, typeArguments)
        }
        result.getOrNull()
    } else {
        null
    }

    builtinSerializer?.let { return it }

    // An interface with no other serializer falls back to polymorphic handling by class.
    fun KClass<*>.tryUseInterfaceFallback(): KSerializer<*>? =
        if (java.isInterface) PolymorphicFallback(this)
        else null

    val serializer = if (typeArguments.isEmpty())
        kClass.findDefaultSerializer()
            ?: module.getContextual(kClass, emptyList())
            ?: kClass.tryUseInterfaceFallback()
    else {
        // One unresolvable argument makes the whole lookup return null.
        val args = resolveClassTypeArgs(module, typeArguments, failOnMissingTypeArgSerializer) ?: return null
        createBuiltinSerializer(kClass, args) {
            typeArguments[0].classifier
        }
            ?: module.getContextual(kClass, args)
            ?: kClass.tryUseInterfaceFallback()
    }

    // Newly found serializers are wrapped for nullability here; hits from the nullable caches have
    // already returned above.
    return serializer?.let { if (isNullable) it.makeNullableWithCache() else it }
}

/**
 * The adapter lookup on the Java class, with no argument serializers, is tried before the registry
 * map.
 */
fun KClass<*>.findDefaultSerializer(): KSerializer<*>? =
    JvmInclineAdapter.findSerializer(
        java,
        *arrayOf<KSerializer<*>>()
    ) ?: SerializerRegistry2.serializers[this]

@Suppress("UNCHECKED_CAST")
fun resolveClassTypeArgs(
    module: SerializersModule,
    typeArguments: List<KType>,
    failOnMissingTypeArgSerializer: Boolean
): List<KSerializer<Any?>>? {
    // Strict mode resolves each argument through the throwing serializer(module, type). Lenient
    // mode recurses and returns null from the whole function at the first miss.
    return if (failOnMissingTypeArgSerializer) {
        typeArguments.map { serializer(module, it) as KSerializer<Any?> }
    } else {
        typeArguments.map { (serializerForClassifier(module, it, false) ?: return null) as KSerializer<Any?> }
    }
}

@Suppress("UNCHECKED_CAST")
public fun serializer(
    module: SerializersModule,
    kClass: KClass<*>,
    typeArguments: List<KSerializer<*>>,
    isNullable: Boolean
): KSerializer<*> {
    val serializer = if (typeArguments.isEmpty()) {
        kClass.findDefaultSerializer()
            ?: module.getContextual(kClass, emptyList())
    } else {
        try {
            val args: List<KSerializer<Any?>> = typeArguments as List<KSerializer<Any?>>
            // A bare KClass carries no array element class.
            createBuiltinSerializer(kClass, args) {
                throw ValidationException("Array element class cannot be determined from a KClass")
            }
                ?: module.getContextual(kClass, args)
        } catch (e: IndexOutOfBoundsException) {
            // Raised when fewer serializers were passed than the positional reads expect, for
            // example a single serializer for a Map.
            throw ValidationException(
                "Unable to retrieve a serializer, " +
                        "the number of passed type serializers differs from the actual number of generic parameters",
                e
            )
        }
    }

    val result = if (serializer != null && isNullable) serializer.makeNullableWithCache() else serializer
    return result ?: throw ValidationException(kClass.serializerNotFoundMessage())
}

public fun serializer(
    kClass: KClass<*>,
    typeArguments: List<KSerializer<*>>,
    isNullable: Boolean
): KSerializer<*> = serializer(EmptySerializersModule, kClass, typeArguments, isNullable)

public fun serializer(type: KType): KSerializer<*> = serializer(EmptySerializersModule, type)

/**
 * Strict mode is passed, so a missing argument serializer throws during the recursion and is not
 * reported as missing for the outer class.
 */
public fun serializer(module: SerializersModule, type: KType): KSerializer<*> =
    serializerForClassifier(module, type, true)
        ?: throw ValidationException(type.classifierClass().serializerNotFoundMessage())
