/*
 * Per-message operations on messages passed as Object or ProtoMessage: building, merging from
 * another message, raw bytes or a reader, initialization checks, immutability, sizing, writing,
 * hashing and equality.
 */
package unnamed;

import java.io.IOException;

public interface ProtoSchema {
    void mergeFrom(Object message, Object other);

    boolean isInitialized(Object message);

    ProtoMessage newInstance();

    void makeImmutable(Object message);

    void writeTo(Object message, MessageWriter writer) throws IOException;

    int getSerializedSize(SerializableMessage message);

    int computeHashCode(ProtoMessage message);

    void mergeFromBytes(Object message, byte[] data, int offset, int limit, DecodeState state) throws ProtoParseException;

    void mergeFromReader(Object message, MessageReader reader, ExtensionLookup extensions) throws IOException;

    boolean messagesEqual(ProtoMessage first, ProtoMessage second);
}
