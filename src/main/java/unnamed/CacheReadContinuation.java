/*
 * Coroutine body that reads one stored JSON string from a PreferenceCache and decodes it, with the
 * variant byte picking the source. Variant 0 reads the map preference into a nullable map of keys
 * to values, and any other variant reads the list preference into a list of items. create copies
 * the cache and variant into a new instance bound to the given continuation, and invoke builds
 * that instance and runs invokeSuspend at once. When no string is stored, the result is null
 * rather than an empty collection.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class CacheReadContinuation extends SuspendBlock implements Function2 {

    public final byte variant;
    public final PreferenceCache cache;

    public CacheReadContinuation(PreferenceCache preferenceCache, Continuation continuation, byte b) {
        super(2, continuation);
        this.variant = b;
        this.cache = preferenceCache;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PreferenceCache preferenceCache = this.cache;
        // create normalizes the variant: 0 stays 0 and any other byte becomes 1, which
        // invokeSuspend handles in its default branch like any nonzero value.
        switch (this.variant) {
            case 0:
                return new CacheReadContinuation(preferenceCache, continuation, (byte) 0);
            default:
                return new CacheReadContinuation(preferenceCache, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.variant;
        TaskScope scope = (TaskScope) obj;
        Continuation continuation = (Continuation) obj2;

        switch (b) {
            case 0:
                return ((CacheReadContinuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((CacheReadContinuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.variant;
        SuspendMarker suspendMarker;
        Object result = null;
        PreferenceCache preferenceCache = this.cache;
        switch (b) {
            case 0: {
                suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
                SupportUtils.throwIfFailed(obj);
                // Index 0 of delegatedProperties goes with the map preference and index 1 with the
                // list preference, so the order there must match these two reads.
                String str = (String) preferenceCache.mapPreference.getValue(preferenceCache, PreferenceCache.delegatedProperties[0]);
                if (str != null) {
                    JsonFormat format = preferenceCache.json;
                    // Keys use KeySerializer, and values use whatever serializer the JSON module
                    // finds for Object.
                    ValueSerializer serializer = (ValueSerializer) SerializerExtensions.nullable(new KeyValueSerializer(KeySerializer.INSTANCE, ModuleSerializers.lookup(format.module, TypeRefs.typeOf(Object.class)), (byte) 1));
                    result = (Map) format.decode(serializer, str);
                }
                return result;
            }
            default: {
                suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
                SupportUtils.throwIfFailed(obj);
                String str = (String) preferenceCache.listPreference.getValue(preferenceCache, PreferenceCache.delegatedProperties[1]);
                if (str != null) {
                    JsonFormat format = preferenceCache.json;
                    ValueSerializer serializer = SerializerExtensions.serializer(ItemSerializer.INSTANCE);
                    result = (List) format.decode(new SerializerWrapper(serializer), str);
                }
                return result;
            }
        }
    }
}
