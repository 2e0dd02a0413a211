/*
 * Caches one schema object per message class in a concurrent map and builds it on the first
 * request. For classes assignable to ifa it fetches a kga descriptor; when bit 2 of its d field is
 * set the schema wraps the default instance in fga, otherwise the descriptor string b is decoded
 * into header counts and a run of per-field entries whose named fields are resolved by reflection
 * and turned into Unsafe offsets, packed into int and Object tables handed to aga. The
 * descriptor's objects array c is updated in place as names become Field objects. Other classes
 * are reported through rc.o.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Unsafe;

public final class iga {
    public static final iga b = new iga();
    /**
     * Keyed by Class; reads take no lock and new schemas go in through putIfAbsent, so two threads
     * building the same class end up sharing whichever schema was stored first.
     */
    public final ConcurrentHashMap a = new ConcurrentHashMap<>();

    public iga() {
        byte[] bytes = lfa.a;
    }

    public final jga a(Class messageClass) {
        ConcurrentHashMap cache = this.a;
        Object cached = cache.get(messageClass);
        // A cache hit skips all decoding and returns the stored schema at the end of the method.
        if (cached == null) {
            nl5 extension = kla.m;
            ifa.class.isAssignableFrom(messageClass);
            if (ifa.class.isAssignableFrom(messageClass)) {
                kga info;
                try {
                    // If fetching the descriptor throws, rl4.o is called with the class name and
                    // null is returned with nothing cached, so a later call tries again.
                    info = (kga) ifa.f(messageClass.asSubclass(ifa.class)).d(3);
                } catch (Exception e) {
                    rl4.o("Unable to get message info for ".concat(messageClass.getName()), e);
                    return null;
                }
                // When bit 2 of info.d is set no descriptor string is decoded; the schema is built
                // from the default instance alone.
                int flagBit = info.d & 2;
                int pairCount = 0;
                jga schema;
                if (flagBit == 2) {
                    oda defaultInstance = info.a;
                    schema = new fga(defaultInstance);
                } else {
                    // Only a lookup result of 1 clears extension, which otherwise stays kla.m and
                    // is passed to aga's constructor.
                    switch (xfa.a[BitMixer.F(info.a())]) {
                        case 1:
                            extension = null;
                            break;
                        default:
                            break;
                    }
                    // Field offsets below come from Unsafe, so without it no table schema can be
                    // built and null is returned after n03.n.
                    Unsafe unsafe = aga.k;
                    if (unsafe == null) {
                        n03.n("Lite gencode is primarily intended for Android use and uses sun.misc.Unsafe which is not available in the current environment. To run in this environment, you may need to switch to standard gencode.");
                        return null;
                    }
                    if (!(info instanceof kga)) {
                        qr9.n();
                        return null;
                    }
                    // The layout is packed as variable-length values, 13 bits per char at or above '\ud800'.
                    String encoded = info.b;
                    int length = encoded.length();
                    int pos;
                    if (encoded.charAt(0) >= '\ud800') {
                        int index = 1;
                        while (true) {
                            pos = index + 1;
                            if (encoded.charAt(index) < '\ud800') {
                                break;
                            }
                            index = pos;
                        }
                    } else {
                        pos = 1;
                    }
                    // Every header value below uses this same decoding; example: chars D805 then
                    // 0002 give 5 from the low 13 bits of the first, then 5 | 2 << 13 = 16389,
                    // with pos advanced by two.
                    int firstCount = encoded.charAt(pos++);
                    if (firstCount >= 55296) {
                        int value = firstCount & 0x1fff;
                        int shift = 13;
                        char ch;
                        while (true) {
                            ch = encoded.charAt(pos++);
                            if (ch < '\ud800') {
                                break;
                            }
                            value |= (ch & 0x1fff) << shift;
                            shift += 13;
                        }
                        firstCount = value | ch << shift;
                    }
                    int lowerBound;
                    int upperBound;
                    int entryCount;
                    int leadingCount;
                    int[] positions;
                    int trailingCount;
                    int objectIndex;
                    // A zero first count means no further header values are read: every bound and
                    // count stays zero and positions is the shared aga.j.
                    if (firstCount == 0) {
                        positions = aga.j;
                        lowerBound = 0;
                        upperBound = 0;
                        entryCount = 0;
                        leadingCount = 0;
                        objectIndex = 0;
                        trailingCount = 0;
                    } else {
                        // The header is read in a fixed order: pair count, object offset, lower
                        // and upper bound, entry count, trailing count, one skipped value, then
                        // leading count; reordering these reads would shift every value after
                        // them.
                        pairCount = encoded.charAt(pos++);
                        if (pairCount >= 55296) {
                            int value = pairCount & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                ch = encoded.charAt(pos++);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                            }
                            pairCount = value | ch << shift;
                        }
                        int objectOffset = encoded.charAt(pos++);
                        if (objectOffset >= 55296) {
                            int value = objectOffset & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                ch = encoded.charAt(pos++);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                            }
                            objectOffset = value | ch << shift;
                        }
                        lowerBound = encoded.charAt(pos++);
                        if (lowerBound >= 55296) {
                            int value = lowerBound & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                ch = encoded.charAt(pos++);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                            }
                            lowerBound = value | ch << shift;
                        }
                        upperBound = encoded.charAt(pos++);
                        if (upperBound >= 55296) {
                            int value = upperBound & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                ch = encoded.charAt(pos++);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                            }
                            upperBound = value | ch << shift;
                        }
                        entryCount = encoded.charAt(pos++);
                        if (entryCount >= 55296) {
                            int value = entryCount & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                ch = encoded.charAt(pos++);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                            }
                            entryCount = value | ch << shift;
                        }
                        trailingCount = encoded.charAt(pos++);
                        if (trailingCount >= 55296) {
                            int value = trailingCount & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                ch = encoded.charAt(pos++);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                            }
                            trailingCount = value | ch << shift;
                        }
                        // Skips one value that is not used here.
                        if (encoded.charAt(pos++) >= '\ud800') {
                            while (encoded.charAt(pos++) >= '\ud800') {
                            }
                        }
                        leadingCount = encoded.charAt(pos++);
                        if (leadingCount >= 55296) {
                            int value = leadingCount & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                ch = encoded.charAt(pos++);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                            }
                            leadingCount = value | ch << shift;
                        }
                        // positions holds three runs: entries flagged 0x400 from index 0, type-50
                        // entries from leadingCount, and entries that first resolve a slot's first
                        // field from leadingCount + trailingCount, so its size is the sum of the
                        // three counts.
                        positions = new int[leadingCount + trailingCount + pairCount];
                        // Per-entry objects start after the pairCount slot pairs plus objectOffset
                        // more objects, while bit-field names are looked up from index 2 *
                        // pairCount onward; for 3 pairs and an offset of 2, objectIndex starts at
                        // 8.
                        objectIndex = (pairCount << 1) + objectOffset;
                    }
                    Object[] objects = info.c;
                    Class instanceClass = info.a.getClass();
                    // Each entry takes three ints in buffer and two slots in entryObjects, so
                    // entry n lives at buffer[3n..3n+2] and entryObjects[2n..2n+1]; entryCount
                    // must be at least the number of entries in the string or the writes run past
                    // the arrays.
                    int[] buffer = new int[entryCount * 3];
                    Object[] entryObjects = new Object[entryCount << 1];
                    // The three cursors into positions start at the heads of their runs: checkPos
                    // at 0, mapPos at leadingCount and fieldPos at indexEnd.
                    int indexEnd = leadingCount + trailingCount;
                    int fieldPos = indexEnd;
                    int mapPos = leadingCount;
                    int bufferPos = 0;
                    int checkPos = 0;
                    // Each pass decodes one entry: its key, its flags, then for types 51 and above
                    // a slot number, or for flagged types up to 17 a bit slot, and writes three
                    // ints at bufferPos.
                    while (pos < length) {
                        int key = encoded.charAt(pos++);
                        if (key >= 55296) {
                            int value = key & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                ch = encoded.charAt(pos++);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                            }
                            key = value | ch << shift;
                        }
                        int flags = encoded.charAt(pos++);
                        if (flags >= 55296) {
                            int value = flags & 0x1fff;
                            int shift = 13;
                            char ch;
                            while (true) {
                                ch = encoded.charAt(pos++);
                                if (ch < '\ud800') {
                                    break;
                                }
                                value |= (ch & 0x1fff) << shift;
                                shift += 13;
                            }
                            flags = value | ch << shift;
                        }
                        // The low byte of flags is the type; bits 0x100, 0x200, 0x400, 0x800 and
                        // 0x1000 are read separately below.
                        int type = flags & 0xff;
                        // Entries flagged 0x400 are listed in the first run of positions by their
                        // buffer index.
                        if ((flags & 0x400) != 0) {
                            positions[checkPos] = bufferPos;
                            checkPos++;
                        }
                        int secondOffset;
                        int fieldOffset;
                        int bitIndex;
                        // Types 51 and above name a slot instead of consuming a field name; type -
                        // 51 is then checked against the same values 9, 12 and 17 that matter for
                        // the lower types.
                        if (type >= 51) {
                            int slot = encoded.charAt(pos++);
                            if (slot >= 55296) {
                                int value = slot & 0x1fff;
                                int shift = 13;
                                char ch;
                                while (true) {
                                    ch = encoded.charAt(pos++);
                                    if (ch < '\ud800') {
                                        break;
                                    }
                                    value |= (ch & 0x1fff) << shift;
                                    shift += 13;
                                }
                                slot = value | ch << shift;
                            }
                            int oneofType = type - 51;
                            // In this range, 9 and 17 always take the next object into the odd
                            // slot, and 12 does so only when BitMixer.c(info.a(), 1) holds or flag
                            // 0x800 is set; other types consume nothing here.
                            if (oneofType != 9 && oneofType != 17) {
                                if (oneofType == 12 && (BitMixer.c(info.a(), 1) || (flags & 0x800) != 0)) {
                                    // The odd slot of the entry's pair gets the next object; at
                                    // bufferPos 6, which is entry 2, that is entryObjects[5].
                                    int objectPos = (bufferPos / 3 << 1) + 1;
                                    entryObjects[objectPos] = objects[objectIndex];
                                    objectIndex++;
                                }
                            } else {
                                int objectPos = (bufferPos / 3 << 1) + 1;
                                entryObjects[objectPos] = objects[objectIndex];
                                objectIndex++;
                            }
                            // Slot s uses objects[2s] for the first field and objects[2s + 1] for
                            // the case field; each is resolved from its name once and stored back,
                            // so later entries sharing the slot reuse the Field.
                            int slotIndex = slot << 1;
                            Object first = objects[slotIndex];
                            Field field;
                            if (first instanceof Field) {
                                field = (Field) first;
                            } else {
                                field = aga.p(instanceClass, (String) first);
                                objects[slotIndex] = field;
                                // Only the entry that first resolves a slot's first field is
                                // listed in the last run of positions.
                                positions[fieldPos] = bufferPos;
                                fieldPos++;
                            }
                            fieldOffset = (int) unsafe.objectFieldOffset(field);
                            int caseIndex = slotIndex + 1;
                            Object second = objects[caseIndex];
                            Field caseField;
                            if (second instanceof Field) {
                                caseField = (Field) second;
                            } else {
                                caseField = aga.p(instanceClass, (String) second);
                                objects[caseIndex] = caseField;
                            }
                            // For these types the third int holds the case field's offset and the
                            // bit index is zero.
                            secondOffset = (int) unsafe.objectFieldOffset(caseField);
                            bitIndex = 0;
                        } else {
                            // Lower types read a field name directly from objects[objectIndex];
                            // the branches below consume one object for most types, one more for
                            // 27 and 49, one more for 12, 30 and 44 only when info.a() is 1 or
                            // flag 0x800 is set, and one or two more for 50.
                            Field field = aga.p(instanceClass, (String) objects[objectIndex]);
                            int nextIndex = objectIndex + 1;
                            if (type != 9 && type != 17) {
                                if (type != 27 && type != 49) {
                                    if (type != 12 && type != 30 && type != 44) {
                                        // Type 50 entries go into the middle run of positions and
                                        // place their extra object in the even slot; with flag
                                        // 0x800 a further object goes into the odd slot, consuming
                                        // three in total.
                                        if (type == 50) {
                                            positions[mapPos] = bufferPos;
                                            int objectPos = bufferPos / 3 << 1;
                                            int afterIndex = objectIndex + 2;
                                            entryObjects[objectPos] = objects[nextIndex];
                                            mapPos++;
                                            if ((flags & 0x800) != 0) {
                                                objectPos++;
                                                objectIndex += 3;
                                                entryObjects[objectPos] = objects[afterIndex];
                                            } else {
                                                objectIndex = afterIndex;
                                            }
                                        } else {
                                            objectIndex = nextIndex;
                                        }
                                    } else if (info.a() != 1 && (flags & 0x800) == 0) {
                                        objectIndex = nextIndex;
                                    } else {
                                        int objectPos = (bufferPos / 3 << 1) + 1;
                                        objectIndex += 2;
                                        entryObjects[objectPos] = objects[nextIndex];
                                    }
                                } else {
                                    int objectPos = (bufferPos / 3 << 1) + 1;
                                    objectIndex += 2;
                                    entryObjects[objectPos] = objects[nextIndex];
                                }
                            } else {
                                // For types 9 and 17 no extra object is consumed; the odd slot
                                // holds the declared type of the field itself.
                                entryObjects[(bufferPos / 3 << 1) + 1] = field.getType();
                                objectIndex = nextIndex;
                            }
                            fieldOffset = (int) unsafe.objectFieldOffset(field);
                            // With 0x1000 set and type at most 17, a bit slot follows: its field
                            // is objects[2 * pairCount + slot / 32] and the bit index is slot %
                            // 32; for pairCount 2 and bit slot 37 that is objects[5] with bit 5.
                            if ((flags & 0x1000) != 0 && type <= 17) {
                                int bitSlot = encoded.charAt(pos++);
                                if (bitSlot >= 55296) {
                                    int value = bitSlot & 0x1fff;
                                    int shift = 13;
                                    char ch;
                                    while (true) {
                                        ch = encoded.charAt(pos++);
                                        if (ch < '\ud800') {
                                            break;
                                        }
                                        value |= (ch & 0x1fff) << shift;
                                        shift += 13;
                                    }
                                    bitSlot = value | ch << shift;
                                }
                                int base = pairCount << 1;
                                int bitsIndex = bitSlot / 32 + base;
                                Object bitsEntry = objects[bitsIndex];
                                Field bitsField;
                                if (bitsEntry instanceof Field) {
                                    bitsField = (Field) bitsEntry;
                                } else {
                                    bitsField = aga.p(instanceClass, (String) bitsEntry);
                                    // Resolved bit fields are stored back, so entries whose bit
                                    // slots share the same quotient by 32 reuse the Field.
                                    objects[bitsIndex] = bitsField;
                                }
                                secondOffset = (int) unsafe.objectFieldOffset(bitsField);
                                bitIndex = bitSlot % 32;
                            } else {
                                // Without a bit slot the third int gets 1048575 (0xFFFFF) with bit
                                // index 0.
                                secondOffset = 1048575;
                                bitIndex = 0;
                            }
                        }
                        buffer[bufferPos] = key;
                        // The second int packs flag 0x800 into bit 31, 0x200 into bit 29, 0x100
                        // into bit 28 and the type from bit 20, ORed with the field offset; the
                        // offset must fit below bit 20 for these parts to stay apart.
                        buffer[bufferPos + 1] = ((flags & 0x200) != 0 ? 536870912 : 0) | ((flags & 0x100) != 0 ? 268435456 : 0)
                                | ((flags & 0x800) != 0 ? Integer.MIN_VALUE : 0) | type << 20 | fieldOffset;
                        // The third int is the bit index shifted to bit 20 over the second offset;
                        // bit 5 with offset 12 gives 5 << 20 | 12 = 5242892.
                        buffer[bufferPos + 2] = bitIndex << 20 | secondOffset;
                        bufferPos += 3;
                    }
                    // lowerBound, upperBound, leadingCount and indexEnd pass through unchanged, so
                    // aga reads the same runs of positions laid out above.
                    schema = new aga(buffer, entryObjects, lowerBound, upperBound, info.a, positions, leadingCount, indexEnd, extension);
                }
                byte[] bytes = lfa.a;
                jga existing = (jga) cache.putIfAbsent(messageClass, schema);
                if (existing != null) {
                    return existing;
                }
                return schema;
            }
            // Classes not assignable to ifa are reported through rc.o; null is returned if that
            // call returns.
            rc.o("Unsupported message type: ".concat(messageClass.getName()));
            return null;
        }
        return (jga) cached;
    }
}
