/*
 * Serialized form of a map. writeExternal emits a zero flags byte, the entry count, and then each
 * key followed by its value; readExternal reads the same layout back through a MapBuilder.
 * readResolve then replaces this wrapper with the map it holds, so deserializing yields the map
 * itself. For example, {a=1} is written as 0, 1, "a", 1.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;
import java.util.Set;

public final class SerializedMap implements Externalizable {
    private static final long serialVersionUID = 0;
    public static final SerializedMapCompanion COMPANION = new SerializedMapCompanion(null);
    public Map map;

    public SerializedMap(MapBuilder map) {
        this.map = map;
    }

    /**
     * Externalizable requires this public no-argument constructor; readExternal replaces the empty
     * map.
     */
    public SerializedMap() {
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        emptyMap.getClass();
        this.map = emptyMap;
    }

    private final Object readResolve() {
        return this.map;
    }

    @Override
    public final void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        in.getClass();
        byte b = in.readByte();
        if (b != 0) {
            throw new InvalidObjectException(BitOps.withPrefix(b, "Unsupported flags value: "));
        }
        int i = in.readInt();
        // A negative count is rejected through ErrorThrower.raise, while zero builds an empty map.
        if (i >= 0) {
            MapBuilder builder = new MapBuilder(i);
            for (int i2 = 0; i2 < i; i2++) {
                Object object = in.readObject();
                Object object2 = in.readObject();
                builder.put(object, object2);
            }
            Map mapB = builder.build();
            this.map = mapB;
            return;
        }
        ErrorThrower.raise(i, "Illegal size value: ");
    }

    @Override
    public final void writeExternal(ObjectOutput out) throws IOException {
        out.getClass();
        out.writeByte(0);
        out.writeInt(this.map.size());
        for (Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
            out.writeObject(entry.getKey());
            out.writeObject(entry.getValue());
        }
    }
}
