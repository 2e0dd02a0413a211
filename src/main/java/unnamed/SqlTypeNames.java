/*
 * Groups stateless static helpers: lenient string formatting that survives failing toString calls,
 * a recursive parser for a canonical CBOR subset with minimal-length checks on headers, mapping of
 * split APK file names to split names, and byte array concatenation and XOR over arrays and
 * buffers. Each method checks its own input and reports or throws by itself. The CBOR parser reads
 * a header, dispatches on its major type and recurses for array elements and for map keys and
 * values, rejecting oversized containers, non-minimal lengths and unordered or duplicate keys.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class SqlTypeNames {
    // True unless the byte is a UTF-8 continuation byte (10xxxxxx).
    public static boolean isUtf8LeadByte(byte input) {
        // Bytes are signed, so ASCII 0 to 127 and lead bytes 0xC0 to 0xFF (-64 to -1) exceed -65,
        // while 0x80 to 0xBF (-128 to -65) do not.
        return input > -65;
    }

    public static String lenientFormat(String template, Object... args) {
        // Presizes the builder with 16 characters per argument plus the template length; it still
        // grows if the arguments are longer.
        StringBuilder builder = new StringBuilder(((args.length) * 16) + template.length());
        int i = 0;
        int i2 = 0;
        while (i < args.length) {
            int indexOf = template.indexOf("", i2);
            if (indexOf == -1) {
                break;
            }
            builder.append(template, i2, indexOf);
            builder.append(lenientToString(args[i]));
            i2 = indexOf + 2;
            i++;
        }
        builder.append(template, i2, template.length());
        // Arguments left over after the placeholder loop are not dropped but appended in brackets,
        // for example " [a, b]".
        if (i < args.length) {
            builder.append(" [");
            builder.append(lenientToString(args[i]));
            for (int i3 = i + 1; i3 < args.length; i3++) {
                builder.append(", ");
                builder.append(lenientToString(args[i3]));
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static String lenientToString(Object obj) {
        // Null arguments print as the word null rather than failing.
        if (obj == null) {
            return "null";
        }
        try {
            return obj.toString();
        } catch (Exception e) {
            String name = obj.getClass().getName();
            String hexString = Integer.toHexString(System.identityHashCode(obj));
            StringBuilder sb = new StringBuilder(name.length() + 1 + hexString.length());
            sb.append(name);
            sb.append('@');
            sb.append(hexString);
            String sb2 = sb.toString();
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for " + sb2, e);
            String name2 = e.getClass().getName();
            StringBuilder sb3 = new StringBuilder(sb2.length() + 8 + name2.length());
            sb3.append("<");
            sb3.append(sb2);
            sb3.append(" threw ");
            sb3.append(name2);
            sb3.append(">");
            return sb3.toString();
        }
    }

    /**
     * Expects the reader to sit at the start of a data item; each successful call consumes one
     * complete item with its nested items, which keeps the recursive calls aligned.
     */
    public static final CborValue parseCbor(CborReader cborReader) throws CborException {
        CborHeader readHeader;
        try {
            readHeader = cborReader.readHeader();
        } catch (IOException e) {
            throw new CborException(e);
        }
        // A null header means no item was left, reported as an empty input.
        if (readHeader == null) {
            throw new CborException("Parser being asked to parse an empty input stream");
        }
        try {
            byte extractAdditionalInfo = readHeader.additionalInfo;
            int i = 0;
            // The cases match first bytes with the low five bits cleared, as the default message's
            // (b >> 5) & 7 shows; because bytes are signed, major types 4 to 7 appear as -128,
            // -96, -64 and -32.
            switch (readHeader.initialByte) {
                case 0:
                case 32:
                    long readRawLong = cborReader.readRawLong();
                    // For a negative value v, ~v equals -1 - v, the magnitude CBOR stores; for
                    // example -25 maps to 24, which is valid with one extra byte (info 24).
                    checkMinimalEncoding(extractAdditionalInfo, readRawLong > 0 ? readRawLong : ~readRawLong);
                    return new CborInteger(readRawLong);
                case 64:
                    cborReader.setMajorType((byte) 64);
                    byte[] readBytes = cborReader.readBytes();
                    int length = readBytes.length;
                    checkMinimalEncoding(extractAdditionalInfo, length);
                    return new CborByteString(ByteArrays.copyPrefix(length, readBytes));
                case 96:
                    cborReader.setMajorType((byte) 96);
                    // Text is decoded as UTF-8, and malformed sequences become replacement
                    // characters rather than an error.
                    String str = new String(cborReader.readBytes(), StandardCharsets.UTF_8);
                    checkMinimalEncoding(extractAdditionalInfo, str.length());
                    return new CborTextString(str);
                case -128:
                    long readArrayLength = cborReader.readArrayLength();
                    // The 1000-element cap is checked before allocation, so a huge declared length
                    // cannot force a large array.
                    if (readArrayLength > 1000) {
                        throw new CborException("Parser being asked to read a large CBOR array");
                    }
                    checkMinimalEncoding(extractAdditionalInfo, readArrayLength);
                    CborValue[] cborValueArr = new CborValue[(int) readArrayLength];
                    while (i < readArrayLength) {
                        // Elements are parsed recursively in stream order.
                        cborValueArr[i] = parseCbor(cborReader);
                        i++;
                    }
                    return new CborArray(ImmutableLists.copyOf(cborValueArr));
                case -96:
                    long readMapLength2 = cborReader.readMapLength();
                    if (readMapLength2 > 1000) {
                        throw new CborException("Parser being asked to read a large CBOR map");
                    }
                    checkMinimalEncoding(extractAdditionalInfo, readMapLength2);
                    CborMapEntry[] cborMapEntryArr = new CborMapEntry[(int) readMapLength2];
                    CborValue cborValue = null;
                    for (int i2 = 0; i2 < readMapLength2; i2++) {
                        CborValue parseCbor = parseCbor(cborReader);
                        // Keys must rise strictly by CborValue.compareTo; an equal or smaller key
                        // is rejected at once, with both keys in the message.
                        if (cborValue != null && parseCbor.compareTo(cborValue) <= 0) {
                            throw new CborValidationException("Keys in CBOR Map not in strictly ascending natural order:\nPrevious key: " + cborValue.toString() + "\nCurrent key: " + parseCbor.toString(), 0);
                        }
                        // The key is parsed first and the value second, matching their order in
                        // the stream.
                        cborMapEntryArr[i2] = new CborMapEntry(parseCbor, parseCbor(cborReader), (byte) 22);
                        cborValue = parseCbor;
                    }
                    // The TreeMap keeps the entries sorted by key in the resulting immutable map.
                    TreeMap treeMap = new TreeMap();
                    while (i < readMapLength2) {
                        CborMapEntry cborMapEntry = cborMapEntryArr[i];
                        if (treeMap.containsKey((CborValue) cborMapEntry.key)) {
                            throw new CborValidationException("Attempted to add duplicate key to canonical CBOR Map.", 0);
                        }
                        treeMap.put((CborValue) cborMapEntry.key, (CborValue) cborMapEntry.value);
                        i++;
                    }
                    return new CborMap(CollectionsUtil.immutableMap(treeMap));
                case -64:
                    // Any tagged item is rejected rather than skipped.
                    throw new CborException("Tags are currently unsupported");
                case -32:
                    // Every major type 7 item is parsed through readBoolean.
                    boolean readBoolean = cborReader.readBoolean();
                    return new CborBoolean(readBoolean);
                default:
                    throw new CborException("Unidentifiable major type: " + ((readHeader.initialByte >> 5) & 7));
            }
        } catch (IOException | RuntimeException e) {
            // I/O errors and RuntimeExceptions raised anywhere in the switch, nested calls
            // included, surface as CborException.
            throw new CborException(e);
        }
    }

    // Rejects integer encodings that use more additional bytes than the value needs.
    public static final void checkMinimalEncoding(byte extractAdditionalInfo, long minimalEncoding) throws CborValidationException {
        // Info below 24 holds the value inline, and 28 or above is not checked here. Example: info
        // 25 announces a 2-byte argument, so the value 200 is rejected because it is below 256 and
        // fits in one byte.
        if (extractAdditionalInfo == 24) {
            if (minimalEncoding < 24) {
                throw new CborValidationException("Integer value " + minimalEncoding + " after add info could have been represented in 0 additional bytes, but used 1", 0);
            }
        } else if (extractAdditionalInfo == 25) {
            if (minimalEncoding < 256) {
                throw new CborValidationException("Integer value " + minimalEncoding + " after add info could have been represented in 0-1 additional bytes, but used 2", 0);
            }
        } else if (extractAdditionalInfo == 26) {
            if (minimalEncoding < 65536) {
                throw new CborValidationException("Integer value " + minimalEncoding + " after add info could have been represented in 0-2 additional bytes, but used 4", 0);
            }
        } else if (extractAdditionalInfo == 27) {
            if (minimalEncoding < 4294967296L) {
                throw new CborValidationException("Integer value " + minimalEncoding + " after add info could have been represented in 0-4 additional bytes, but used 8", 0);
            }
        }
    }

    // Maps a split APK file name to its split name; the base APK maps to an empty string.
    public static String apkSplitName(File file) {
        // Anything not ending in .apk is reported and yields null, so callers must handle a null
        // name.
        if (!file.getName().endsWith(".apk")) {
            CoroutineErrors.report("Non-apk found in splits directory.");
            return null;
        }
        // Strips .apk and an optional underscore-number suffix before it, so base-master_2.apk
        // becomes base-master, which then maps to the empty string.
        String name = file.getName().replaceFirst("(_\\d+)?\\.apk", "");
        if (name.equals("base-master") || name.equals("base-main")) {
            return "";
        }
        if (name.startsWith("base-")) {
            // Base config splits become config names, for example base-hdpi.apk gives config.hdpi.
            return name.replace("base-", "config.");
        }
        // Every dash becomes .config. and master or main markers are then dropped:
        // feature-hdpi.apk gives feature.config.hdpi, and feature-master.apk gives feature.
        return name.replace("-", ".config.").replace(".config.master", "").replace(".config.main", "");
    }

    public static byte[] concatBytes(byte[]... args) {
        int i = 0;
        for (byte[] bArr : args) {
            // Checks the running total before adding each length, in subtraction form so the test
            // itself cannot overflow; past Integer.MAX_VALUE the error is reported and null
            // returned.
            if (i > Integer.MAX_VALUE - bArr.length) {
                ElementAssertions.reportError("exceeded size limit");
                return null;
            }
            i += bArr.length;
        }
        // The second pass copies each array in argument order; no arguments give an empty array,
        // and {1,2} with {3} gives {1,2,3}.
        byte[] bArr2 = new byte[i];
        int i2 = 0;
        for (byte[] bArr3 : args) {
            System.arraycopy(bArr3, 0, bArr2, i2, bArr3.length);
            i2 += bArr3.length;
        }
        return bArr2;
    }

    public static final String formatValue(SqlColumnType columnType) {
        // UNRECOGNIZED has no number to print; the throw null after the error call ends the branch
        // even if that call returns, in which case it raises NullPointerException.
        if (columnType == SqlColumnType.UNRECOGNIZED) {
            EnumErrors.throwUnrecognized();
            throw null;
        }
        // Otherwise returns the number as decimal text, for example 5 gives "5".
        return "" + columnType.number;
    }

    public static final void xorBuffers(ByteBuffer byteBuffer, ByteBuffer byteBuffer2, ByteBuffer byteBuffer3, int i) {
        // Each of the three buffers needs at least i bytes remaining; otherwise the call reports
        // and returns with every buffer position untouched.
        if (i < 0 || byteBuffer2.remaining() < i || byteBuffer3.remaining() < i || byteBuffer.remaining() < i) {
            CoroutineErrors.report("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            return;
        }
        // Relative get and put advance all three positions by i, writing the result into the first
        // buffer at its current position.
        for (int i2 = 0; i2 < i; i2++) {
            byteBuffer.put((byte) (byteBuffer2.get() ^ byteBuffer3.get()));
        }
    }

    public static final byte[] xorBytesAt(byte[] bArr, int i, byte[] bArr2, int i2) {
        // Requires i + i2 to stay within bArr and i2 to fit in bArr2, both checked in subtraction
        // form.
        if (i2 < 0 || bArr.length - i2 < i || bArr2.length - i2 < 0) {
            CoroutineErrors.report("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            return null;
        }
        // The result holds i2 bytes of bArr from offset i XORed with bArr2 from 0; {1,2,3,4} at
        // offset 1 with {7,7} and length 2 gives {5,4}.
        byte[] bArr3 = new byte[i2];
        for (int i3 = 0; i3 < i2; i3++) {
            bArr3[i3] = (byte) (bArr[i + i3] ^ bArr2[i3]);
        }
        return bArr3;
    }

    public static final byte[] xorBytes(byte[] bArr, byte[] bArr2) {
        // Equal lengths XOR the whole arrays from offset 0; unequal lengths are reported and yield
        // null.
        if (bArr.length == bArr2.length) {
            return xorBytesAt(bArr, 0, bArr2, bArr.length);
        }
        CoroutineErrors.report("The lengths of x and y should match.");
        return null;
    }
}
