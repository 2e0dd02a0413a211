/*
 * Builds, once at class load, a map from Kotlin class objects to serializers for built-in types:
 * String, the primitives and their arrays, the unsigned types, Unit, Void and a few more. Scalar
 * entries get their serializer from a companion object through BuiltinSerializers.serializer,
 * while array types and Void map to ready codec instances. The final entries sit in separate try
 * blocks so one whose class cannot be loaded is left out without stopping the rest. Lookups go
 * through the public serializers field.
 */
package unnamed;

import kotlin.Unit;

public abstract class SerializerRegistry2 {

    public static final BuildableMap serializers;

    static {
        // Entries are collected in the builder and published only through the build call at the
        // end.
        BuildableMap map = new BuildableMap();

        // Keys come from kotlinClass applied to each Java class, with primitive class literals
        // such as char.class standing for the scalar types and array classes for their arrays.
        map.put(ReflectionHelper2.kotlinClass(String.class), BuiltinSerializers.serializer(StringCompanion.INSTANCE));
        map.put(ReflectionHelper2.kotlinClass(char.class), BuiltinSerializers.serializer(CharCompanion.INSTANCE));
        // Array types map to shared codec instances instead of going through BuiltinSerializers.
        map.put(ReflectionHelper2.kotlinClass(char[].class), CharArrayCodec.DEFAULT);
        // The double entry takes its companion from SharedInstanceHolder.instance rather than a
        // named companion singleton.
        map.put(ReflectionHelper2.kotlinClass(double.class), BuiltinSerializers.serializer(SharedInstanceHolder.instance));
        map.put(ReflectionHelper2.kotlinClass(double[].class), DoubleArrayCodec.INSTANCE);
        map.put(ReflectionHelper2.kotlinClass(float.class), BuiltinSerializers.serializer(FloatCompanion.INSTANCE));
        map.put(ReflectionHelper2.kotlinClass(float[].class), FloatArrayCodec.INSTANCE);
        map.put(ReflectionHelper2.kotlinClass(long.class), BuiltinSerializers.serializer(LongCompanion.INSTANCE));
        map.put(ReflectionHelper2.kotlinClass(long[].class), LongArrayCodec.INSTANCE);
        map.put(ReflectionHelper2.kotlinClass(Sentinels.class), BuiltinSerializers.serializer(Sentinels.Companion));
        map.put(ReflectionHelper2.kotlinClass(int.class), BuiltinSerializers.serializer(IntCompanion.INSTANCE));
        map.put(ReflectionHelper2.kotlinClass(int[].class), IntArrayCodec.INSTANCE);
        map.put(ReflectionHelper2.kotlinClass(UnsignedInt.class), BuiltinSerializers.serializer(UnsignedInt.Companion));
        map.put(ReflectionHelper2.kotlinClass(short.class), BuiltinSerializers.serializer(ShortCompanion.INSTANCE));
        map.put(ReflectionHelper2.kotlinClass(short[].class), ShortArrayCodec.INSTANCE);
        map.put(ReflectionHelper2.kotlinClass(UnsignedShort.class), BuiltinSerializers.serializer(UnsignedShort.Companion));
        map.put(ReflectionHelper2.kotlinClass(byte.class), BuiltinSerializers.serializer(ByteCompanion.INSTANCE));
        map.put(ReflectionHelper2.kotlinClass(byte[].class), ByteArrayCodec.INSTANCE);
        map.put(ReflectionHelper2.kotlinClass(UnsignedByte.class), BuiltinSerializers.serializer(UnsignedByte.Companion));
        map.put(ReflectionHelper2.kotlinClass(boolean.class), BuiltinSerializers.serializer(BooleanCompanion.INSTANCE));
        map.put(ReflectionHelper2.kotlinClass(boolean[].class), BooleanArrayCodec.INSTANCE);
        // Unit's serializer is built from the Unit object itself, whereas Void maps directly to
        // VoidCodec.
        map.put(ReflectionHelper2.kotlinClass(Unit.class), BuiltinSerializers.serializer(Unit.INSTANCE));
        map.put(ReflectionHelper2.kotlinClass(Void.class), VoidCodec.INSTANCE);
        // Optional types: skipped when the class is missing at runtime
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            map.put(ReflectionHelper2.kotlinClass(DurationType.class), BuiltinSerializers.serializer(DurationType.Companion));
        } catch (ClassNotFoundException unused) {
        } catch (NoClassDefFoundError unused2) {
        }


        // Each later optional entry gets its own try, so a missing unsigned long array class does
        // not also drop the unsigned int, short and byte array entries that follow.
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            map.put(ReflectionHelper2.kotlinClass(UnsignedLongArray.class), UnsignedLongArrayCodec.INSTANCE);
        } catch (ClassNotFoundException unused3) {
        } catch (NoClassDefFoundError unused4) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            map.put(ReflectionHelper2.kotlinClass(UIntArrayCollection.class), UnsignedIntArrayCodec.INSTANCE);
        } catch (ClassNotFoundException unused5) {
        } catch (NoClassDefFoundError unused6) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            map.put(ReflectionHelper2.kotlinClass(UnsignedShortArray.class), UnsignedShortArrayCodec.INSTANCE);
        } catch (ClassNotFoundException unused7) {
        } catch (NoClassDefFoundError unused8) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            map.put(ReflectionHelper2.kotlinClass(UnsignedByteArray.class), UnsignedByteArrayCodec.INSTANCE);
        } catch (ClassNotFoundException unused9) {
        } catch (NoClassDefFoundError unused10) {
        }

        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // The UUID and instant entries follow the same guarded pattern, each dropped on its
            // own if its class fails to load.
            map.put(ReflectionHelper2.kotlinClass(UuidType.class), BuiltinSerializers.serializer(UuidType.Companion));
        } catch (ClassNotFoundException unused99) {
        } catch (NoClassDefFoundError unused100) {
        }

        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            map.put(ReflectionHelper2.kotlinClass(InstantType.class), BuiltinSerializers.serializer(InstantType.Companion));
        } catch (ClassNotFoundException unused991) {
        } catch (NoClassDefFoundError unused1001) {
        }

        // Assigned only after every put has run, so code reading the field after class
        // initialization sees the complete set of entries.
        serializers = map.build();


    }
}
