/*
 * Writes bytes and 16-bit and 32-bit values to an output stream in a chosen byte order, which can
 * change between writes through the public byteOrder field. Every write goes through a
 * DataOutputStream that wraps the same stream given to the filter parent. The multi-byte methods
 * split values into single bytes by hand. The unsigned variants check the upper bound before
 * narrowing, then delegate to writeShort or writeInt.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public final class EndianDataOutputStream extends FilterOutputStream {
    public ByteOrder byteOrder;
    public final DataOutputStream dataOut;

    public EndianDataOutputStream(OutputStream out, ByteOrder byteOrder) {
        super(out);
        // The DataOutputStream wraps the raw stream rather than this filter, so its writes go
        // straight to the underlying stream.
        this.dataOut = new DataOutputStream(out);
        this.byteOrder = byteOrder;
    }

    public final void writeByte(int i) throws IOException {
        this.dataOut.write(i);
    }

    public final void writeInt(int i) throws IOException {
        ByteOrder order = this.byteOrder;
        ByteOrder littleEndian = ByteOrder.LITTLE_ENDIAN;
        DataOutputStream dataOutputStream = this.dataOut;
        if (order == littleEndian) {
            // Little endian emits the least significant byte first: 0x12345678 becomes 78 56 34
            // 12.
            dataOutputStream.write(i & 255);
            dataOutputStream.write((i >>> 8) & 255);
            dataOutputStream.write((i >>> 16) & 255);
            dataOutputStream.write((i >>> 24) & 255);
        } else if (order == ByteOrder.BIG_ENDIAN) {
            // Big endian emits the most significant byte first: 0x12345678 becomes 12 34 56 78.
            dataOutputStream.write((i >>> 24) & 255);
            dataOutputStream.write((i >>> 16) & 255);
            dataOutputStream.write((i >>> 8) & 255);
            dataOutputStream.write(i & 255);
        }
    }

    public final void writeShort(short s) throws IOException {
        ByteOrder order = this.byteOrder;
        ByteOrder littleEndian = ByteOrder.LITTLE_ENDIAN;
        DataOutputStream dataOutputStream = this.dataOut;
        if (order == littleEndian) {
            // The short is widened to int with sign extension, but masking with 255 after the
            // shift keeps only the intended byte; -2 (0xFFFE) is written as FE FF.
            dataOutputStream.write(s & 255);
            dataOutputStream.write((s >>> 8) & 255);
        } else if (order == ByteOrder.BIG_ENDIAN) {
            dataOutputStream.write((s >>> 8) & 255);
            dataOutputStream.write(s & 255);
        }
    }

    public final void writeUnsignedInt(long value) throws IOException {
        // 4294967295 is 2^32 - 1. The int cast keeps the low 32 bits, so 4294967295 is written as
        // the bytes FF FF FF FF.
        if (value <= 4294967295L) {
            writeInt((int) value);
        } else {
            CoroutineErrors.fail("val is larger than the maximum value of a 32-bit unsigned integer");
        }
    }

    public final void writeUnsignedShort(int i) throws IOException {
        // 65535 is 2^16 - 1, the largest value that fits in the 16 bits writeShort emits.
        if (i <= 65535) {
            writeShort((short) i);
        } else {
            CoroutineErrors.fail("val is larger than the maximum value of a 16-bit unsigned integer");
        }
    }

    @Override
    public final void write(byte[] buffer) throws IOException {
        this.dataOut.write(buffer);
    }

    @Override
    public final void write(byte[] buffer, int i, int i2) throws IOException {
        this.dataOut.write(buffer, i, i2);
    }
}
