/*
 * Converts UUIDs to and from their canonical string form on a streaming reader and writer, mapping
 * null to null in both directions.
 */
package unnamed;

import java.util.UUID;

public class UuidTypeAdapter extends xp8 {
    @Override
    public final Object b(di4 reader) {
        // When v0 reports token kind 9, that token is consumed with m0 and null is returned.
        if (reader.v0() == 9) {
            reader.m0();
            return null;
        }
        String value = reader.w();
        try {
            return UUID.fromString(value);
        } catch (IllegalArgumentException e) {
            // Wraps the parse failure with the offending text and the reader's path, keeping the
            // original exception as the cause.
            throw new fi4(MathOps.concat("Failed parsing '", value, "' as UUID; at path ").append(reader.m()).toString(), e);
        }
    }

    @Override
    public final void c(ri4 writer, Object obj) {
        UUID uuid = (UUID) obj;
        writer.L0(uuid == null ? null : uuid.toString());
    }
}
