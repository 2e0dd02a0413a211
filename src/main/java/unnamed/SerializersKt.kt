/*
 * Top-level serializer lookups, exposed on the JVM as class SerializersKt, each forwarding its
 * arguments unchanged. ClassToken and TypeDescriptor overloads go to SerializerResolver,
 * java.lang.reflect.Type overloads go to ReflectSerializerResolver, and module receivers pass the
 * module along.
 */
@file:JvmName("SerializersKt")

package unnamed

import java.lang.reflect.Type

public fun <T> serializer(type: ClassToken): ValueSerializer {
    return SerializerResolver.serializer(type)
}

public fun serializer(
    type: ClassToken,
    typeArgumentsSerializers: List<ValueSerializer>,
    isMarkedNullable: Boolean
): ValueSerializer {
    return SerializerResolver.serializer(type, typeArgumentsSerializers, isMarkedNullable)
}

public fun serializer(type: TypeDescriptor): ValueSerializer {
    return SerializerResolver.serializer(type)
}

public fun SerializerModule.serializer(
    type: ClassToken,
    typeArgumentsSerializers: List<ValueSerializer>,
    isMarkedNullable: Boolean
): ValueSerializer {
    return SerializerResolver.serializer(this, type, typeArgumentsSerializers, isMarkedNullable)
}

public fun SerializerModule.serializer(type: TypeDescriptor): ValueSerializer {
    return SerializerResolver.serializer(this, type)
}

public fun SerializerModule.serializer(type: Type): ValueSerializer {
    return ReflectSerializerResolver.serializer(this, type)
}

public fun serializer(type: Type): ValueSerializer {
    return ReflectSerializerResolver.serializer(type)
}

/**
 * The reified T becomes T::class.java, so these take the reflective Type path and T's generic
 * arguments are not carried over.
 */
public inline fun <reified T : Any> serializer(): ValueSerializer = serializer(T::class.java)

public inline fun <reified T : Any> SerializerModule.serializer(): ValueSerializer = this.serializer(T::class.java)
