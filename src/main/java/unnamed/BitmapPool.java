/*
 * A single class whose behaviour depends on the kind byte fixed at construction. Each constructor
 * sets a kind and puts a different object in data, and size is reused as a count, counter, key
 * length, color or state depending on that kind. Kind 4 holds a char buffer taken from and
 * returned to a shared synchronized pool, kind 9 a bitmap cache keyed by CacheKey with weakly held
 * bitmaps, kind 2 a bottom sheet state change, kinds 11 and 12 key parameters for decryption, and
 * the default kind a Paint. Methods cast data to the type they expect, so calling one on the wrong
 * kind fails with ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.CollectionsKt;

public final class BitmapPool
        implements ViewAction, BitmapStore, KeyedDecrypter {
    /**
     * Selects the role; decrypt and toString switch on it, and the constructor taking only a kind
     * uses it to choose what to put in data.
     */
    public final byte kind;

    /**
     * Holds the role's object, cast by each method to the type it needs, such as a char[] for kind
     * 4, an Object[] for kind 8 or a LinkedHashMap for kind 9.
     */
    public Object data;

    /**
     * Meaning depends on kind: used length of the char[], long[] or Object[], operation counter
     * for the bitmap cache, total key bytes for decryption, bottom sheet state, or the
     * alpha-adjusted color.
     */
    public int size;

    /**
     * Stores only the kind; data stays null, size stays zero and reusePool is not read.
     */
    public BitmapPool(byte kind, boolean reusePool) {
        this.kind = kind;
    }

    /**
     * perform later passes size to BottomSheetBehavior.setState, so peekHeight here is the state
     * that gets applied.
     */
    public BitmapPool(BottomSheetBehavior behavior, int peekHeight) {
        this.kind = 2;
        this.data = behavior;
        this.size = peekHeight;
    }

    public BitmapPool(Binding binding, int value) {
        this.kind = 10;
        Preconditions.checkNotNull(binding);
        this.data = binding;
        this.size = value;
    }

    /**
     * keySize reports the two parts' combined length, and decrypt slices the incoming key by these
     * same two sizes.
     */
    public BitmapPool(DualKeyParams params) {
        this.kind = 11;
        this.data = params;
        this.size = params.firstKeySize + params.secondKeySize;
    }

    public BitmapPool(SivParams params) {
        this.kind = 12;
        this.data = params;
        this.size = params.keySize;
    }

    /**
     * Each case sets data, and size where needed, then returns; unlisted kinds fall to the default
     * case, which puts a Paint in data and colors it through setColor2.
     */
    public BitmapPool(byte kind) {
        this.kind = kind;
        char[] chars = null;
        switch (kind) {
            case 1:
                this.size = 0;
                this.data = new StringBuilder();
                return;
            case 4:
                {
                    SharedQueueState pool = SharedQueueState.INSTANCE;
                    // The shared pool is locked so its count and queue change together, matching
                    // releaseChars.
                    synchronized (pool) {
                        BufferDeque queue = pool.queue;
                        // Takes the most recently returned buffer (last in, first out) and
                        // subtracts its length from the pool total; with an empty queue a fresh
                        // 128-char array is used instead.
                        char[] recycled = (char[]) (queue.isEmpty() ? null : queue.removeLast());
                        if (recycled != null) {
                            pool.count -= recycled.length;
                            chars = recycled;
                        }
                    }
                    this.data = chars == null ? new char[128] : chars;
                    return;
                }
            case 5:
                this.size = 255;
                this.data = null;
                return;
            case 8:
                // Fixed 256-slot stack for push; it is never grown.
                this.data = new Object[256];
                return;
            case 9:
                this.data = new LinkedHashMap<>();
                return;
            default:
                {
                    new Path();
                    Paint paint = new Paint();
                    this.data = new Paint();
                    setColor2(-16777216);
                    paint.setColor(0);
                    Paint fillPaint = new Paint(4);
                    fillPaint.setStyle(Paint.Style.FILL);
                    new Paint(fillPaint);
                    return;
                }
        }

    }

    /**
     * Copies str after the used characters of the char buffer, growing it first, and advances size
     * by its length; an empty string returns before touching the buffer.
     */
    public void append(String str) {
        int length = str.length();
        if (length == 0) {
            return;
        }
        ensureCapacity(this.size, length);
        char[] a = (char[]) this.data;
        int offset = this.size;
        str.getChars(0, str.length(), a, offset);
        this.size += length;
    }

    /**
     * Keeps the long[] in data as a set: a value already among the first size entries is ignored,
     * otherwise it is written at index size. When full the array grows to max(size+1, twice its
     * length), so an empty array becomes length 1 and a full array of 4 becomes 8.
     */
    public void addValue(long value) {
        if (!containsValue(value)) {
            int length = this.size;
            long[] values = (long[]) this.data;
            if (length >= values.length) {
                values = Arrays.copyOf(values, Math.max(length + 1, values.length * 2));
                this.data = values;
            }

            values[length] = value;
            if (length >= this.size) {
                ++length;
                this.size = length;
            }
        }

    }

    /**
     * Linear scan of the used prefix only; values left past size are not seen.
     */
    public boolean containsValue(long value) {
        int length = this.size;
        for (int i = 0; i < length; i++) {
            if (((long[]) this.data)[i] == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Grows when the array cannot hold length+extra with a slot to spare (the test is <=), to the
     * larger of required and twice length. Example: length 100, extra 40, array 128: required 140,
     * doubled 200, so the new array has 200 chars.
     */
    public void ensureCapacity(int length, int extra) {
        int required = extra + length;
        char[] a = (char[]) this.data;
        if (a.length <= required) {
            int doubled = length * 2;
            this.data = Arrays.copyOf(a, required < doubled ? doubled : required);
        }
    }


    /**
     * Resets the cache's operation counter and sweeps every key: a list of at most one entry is
     * dropped when it is empty or its bitmap has been collected, and a longer list loses each
     * collected entry and is dropped once empty.
     */
    public void evictStale() {
        this.size = 0;
        Iterator iterator = ((LinkedHashMap) this.data).values().iterator();

        while (iterator.hasNext()) {
            ArrayList list = (ArrayList) iterator.next();
            if (list.size() <= 1) {
                BitmapEntry entry = (BitmapEntry) CollectionsKt.firstOrNull(list);
                if ((entry != null ? (Bitmap) entry.bitmapRef.get() : null) == null) {
                    iterator.remove();
                }
                continue;
            }
            int count = list.size();
            int removed = 0;
            for (int i = 0; i < count; i++) {
                // removed shifts the index back once per deleted entry, because list.remove moves
                // later entries left. Example: [live, dead, dead, live]: i=1 removes index 1, then
                // i=2 and i=3 both look at index 1.
                int index = i - removed;
                if (((BitmapEntry) list.get(index)).bitmapRef.get() == null) {
                    list.remove(index);
                    removed++;
                }
            }

            if (list.isEmpty()) {
                iterator.remove();
            }
        }
    }

    /**
     * True when data is non-null; the cast means data must be an AttachmentHandle or null.
     */
    public boolean isAttached() {
        boolean attached;
        if ((AttachmentHandle) this.data != null) {
            attached = true;
        } else {
            attached = false;
        }

        return attached;
    }

    /**
     * Hands the kind-4 buffer back for a later kind-4 construction, but only while the pool's
     * total stays below PoolLimits.MAX_CHARS; otherwise the array is simply not queued. Once
     * queued, another instance may receive the same array, so this one must not write to it again.
     */
    public void releaseChars() {
        SharedQueueState pool = SharedQueueState.INSTANCE;
        char[] str = (char[]) this.data;

        synchronized (pool) {
            int length = pool.count;
            if (str.length + length < PoolLimits.MAX_CHARS) {
                pool.count = length + str.length;
                pool.queue.addLast(str);
            }
        }
    }

    /**
     * Appends to the fixed Object[] while there is room; once size reaches its length further
     * values are ignored.
     */
    public void push(Object value) {
        int length = this.size;
        Object[] data = (Object[]) this.data;
        if (length < data.length) {
            data[length] = value;
            ++length;
            this.size = length;
        }

    }

    /**
     * Removes the first match by shifting the later used entries one slot left, keeping their
     * order, then shrinks size; the old last slot keeps its value but lies past size. A value not
     * present changes nothing.
     */
    public void removeValue(long value) {
        int length = this.size;
        for (int i = 0; i < length; i++) {
            if (value == ((long[]) this.data)[i]) {
                int last = this.size - 1;
                int next;
                for (; i < last; i = next) {
                    long[] values = (long[]) this.data;
                    next = i + 1;
                    values[i] = values[next];
                }
                this.size--;
                return;
            }
        }

    }

    /**
     * Stores Colors.withAlpha(color, 68) in size and applies it to the Paint in data, so data must
     * already hold a Paint.
     */
    public void setColor2(int color) {
        this.size = Colors.withAlpha(color, 68);
        int green = Colors.withAlpha(color, 20);
        int blue = Colors.withAlpha(color, 0);
        ((Paint) this.data).setColor(this.size);
    }

    /**
     * For kinds 11 and 12 this is the key length decrypt expects: the sum of both parts, or the
     * SIV key size.
     */
    @Override
    public int keySize() {
        return this.size;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                return new String((char[]) this.data, 0, this.size);
            default:
                return super.toString();
        }
    }

    /**
     * Returns the first entry in the key's list whose weakly held bitmap is still alive, which is
     * the largest live one because put keeps lists sorted by size, largest first; null when the
     * key is absent or every bitmap has been collected. A missing key returns before the counter
     * is touched.
     */
    @Override
    public synchronized CachedBitmap get(CacheKey key) {
        ArrayList list = (ArrayList) ((LinkedHashMap) this.data).get(key);
        CachedBitmap found = null;
        if (list == null) {
            return null;
        }
        int count = list.size();
        for (int i = 0; i < count; i++) {
            BitmapEntry entry = (BitmapEntry) list.get(i);
            Bitmap bitmap = (Bitmap) entry.bitmapRef.get();
            CachedBitmap candidate;
            if (bitmap != null) {
                candidate = new CachedBitmap(bitmap, entry.extras);
            } else {
                candidate = null;
            }
            if (candidate != null) {
                found = candidate;
                break;
            }
        }
        // Post-increment: counts 0 to 9 pass, the eleventh counted call sees 10 and sweeps, and
        // evictStale resets the counter to 0; put shares this counter.
        if (this.size++ >= 10) {
            this.evictStale();
        }
        return found;
    }

    @Override
    public synchronized void trimMemory(int level) {
        if (level >= 10 && level != 20) {
            this.evictStale();
        }

    }

    @Override
    public byte[] decrypt(int prefixLength, byte[] key, byte[] ciphertext) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        byte kind = this.kind;
        int i1 = 0;
        byte[] result = null;
        switch (kind) {
            // Drops prefixLength bytes, splits key into its first firstKeySize bytes and the
            // following secondKeySize bytes, builds a two-part key with the stored parameters and
            // decrypts the rest with empty associated data.
            case 11:
                if (ciphertext.length >= prefixLength) {
                    byte[] payload = Arrays.copyOfRange(ciphertext, prefixLength, ciphertext.length);
                    DualKeyParams params = (DualKeyParams) this.data;
                    byte[] firstKey = Arrays.copyOf(key, params.firstKeySize);
                    int firstSize = params.firstKeySize;
                    byte[] secondKey = Arrays.copyOfRange(key, firstSize, params.secondKeySize + firstSize);
                    KeyBuilder builder = new KeyBuilder((byte) 6, false);
                    builder.firstKey = null;
                    builder.secondKey = null;
                    builder.idRequirement = null;
                    builder.params = params;
                    builder.firstKey = new KeyMaterial(ByteSequence.copyFrom(firstKey), (byte) 9);
                    builder.secondKey = new KeyMaterial(ByteSequence.copyFrom(secondKey), (byte) 9);
                    result = AeadPrimitive.create(builder.build()).decrypt(payload, AppearanceParser.EMPTY_BYTES);
                } else {
                    Errors.fail("ciphertext too short");
                }
                return result;
            // Treats data as SivParams: after prefixLength bytes are dropped, the payload must be
            // the key's output prefix, a 16-byte tag, then the encrypted bytes.
            default:
                if (ciphertext.length >= prefixLength) {
                    byte[] payload = Arrays.copyOfRange(ciphertext, prefixLength, ciphertext.length);
                    SivKeyBuilder builder = new SivKeyBuilder((byte) 19);
                    builder.keyBytes = null;
                    builder.idRequirement = null;
                    builder.params = (SivParams) this.data;
                    builder.keyBytes = new KeyMaterial(ByteSequence.copyFrom(key), (byte) 9);
                    SivKey sivKey = builder.build();
                    SivDecryptor decryptor = new SivDecryptor(((ByteSequence) sivKey.keyMaterial.bytes).toByteArray(), sivKey.outputPrefix);
                    byte[][] associated = {AppearanceParser.EMPTY_BYTES};
                    int length = payload.length;
                    byte[] prefix = decryptor.outputPrefix;
                    // Needs at least the prefix plus 16 tag bytes; with a 5-byte prefix, a 21-byte
                    // payload decrypts to empty plaintext.
                    if (length >= prefix.length + 16) {
                        if (ByteArrays.startsWith(prefix, payload)) {
                            Cipher cipher = (Cipher) SivDecryptor.CIPHER.get();
                            byte[] tag = Arrays.copyOfRange(payload, prefix.length, prefix.length + 16);
                            // The counter IV is a copy of the tag with the top bit of bytes 8 and
                            // 12 cleared; the tag itself stays intact for the final comparison.
                            byte[] iv = (byte[]) tag.clone();
                            iv[8] &= 0x7f;
                            iv[12] &= 0x7f;
                            // Mode 2 is Cipher.DECRYPT_MODE.
                            cipher.init(2, new SecretKeySpec(decryptor.ctrKey, "AES"), new IvParameterSpec(iv));
                            int offset = prefix.length + 16;
                            int count = payload.length - offset;
                            byte[] plaintext = cipher.doFinal(payload, offset, count);
                            // a null result for empty input on Android counts as empty
                            if (count == 0 && plaintext == null
                                    && "The Android Project".equals(System.getProperty("java.vendor"))) {
                                plaintext = new byte[0];
                            }
                            byte[][] inputs = Arrays.copyOf(associated, 2);
                            inputs[1] = plaintext;
                            int inputCount = inputs.length;
                            Cmac cmac = decryptor.cmac;
                            byte[] expected;
                            if (inputCount == 0) {
                                expected = cmac.compute(16, SivDecryptor.ONE_BLOCK);
                            } else {
                                // Starts from the CMAC of a zero block and, for each input but the
                                // last, doubles the state and xors in that input's CMAC.
                                byte[] state = cmac.compute(16, SivDecryptor.ZERO_BLOCK);
                                for (int i4 = 0; i4 < inputs.length - 1; i4++) {
                                    byte[] input = inputs[i4];
                                    if (input == null) {
                                        input = new byte[0];
                                    }
                                    state = Bytes.xor(GaloisField.doubleBlock(state), cmac.compute(16, input));
                                }
                                byte[] last = inputs[inputs.length - 1];
                                byte[] mixed;
                                // A last input of a full block or more gets the state xored into
                                // its final 16 bytes; 20 bytes of plaintext have bytes 4 to 19
                                // mixed.
                                if (last.length >= 16) {
                                    if (last.length < state.length) {
                                        Failures.illegalArgument("xorEnd requires a.length >= b.length");
                                        return result;
                                    }
                                    int start = last.length - state.length;
                                    mixed = Arrays.copyOf(last, last.length);
                                    for (; i1 < state.length; i1++) {
                                        mixed[start + i1] ^= state[i1];
                                    }
                                } else {
                                    if (last.length >= 16) {
                                        Failures.illegalArgument("x must be smaller than a block.");
                                        return result;
                                    }
                                    // A shorter last input is padded with 0x80 then zeros to one
                                    // block and xored with the doubled state.
                                    byte[] padded = Arrays.copyOf(last, 16);
                                    padded[last.length] = -128;
                                    mixed = Bytes.xor(padded, GaloisField.doubleBlock(state));
                                }
                                expected = cmac.compute(16, mixed);
                            }
                            // Constant-time comparison; on a mismatch this throws, so the
                            // decrypted bytes are never returned.
                            if (!MessageDigest.isEqual(tag, expected)) {
                                throw new AEADBadTagException("Integrity check failed.");
                            }
                            result = plaintext;
                        } else {
                            Errors.fail("Decryption failed (OutputPrefix mismatch).");
                        }
                    } else {
                        Errors.fail("Ciphertext too short.");
                    }
                } else {
                    Errors.fail("ciphertext too short");
                }
                return result;
        }
    }

    /**
     * Applies size as the bottom sheet state and always returns true.
     */
    @Override
    public boolean perform(View view) {
        ((BottomSheetBehavior) this.data).setState(this.size);
        return true;
    }

    /**
     * Wraps the bitmap in a weak reference together with its identity hash, extras and size, then
     * places it in the key's list, creating the list on first use.
     */
    @Override
    public synchronized void put(CacheKey key, Bitmap bitmap, Map extras, int bitmapSize) {
        LinkedHashMap entries = (LinkedHashMap) this.data;
        Object existing = entries.get(key);
        if (existing == null) {
            existing = new ArrayList<>();
            entries.put(key, existing);
        }
        ArrayList list = (ArrayList) existing;
        int identityHashCode = System.identityHashCode(bitmap);
        BitmapEntry entry = new BitmapEntry(identityHashCode, new WeakReference<>(bitmap), extras, bitmapSize);
        int count = list.size();
        int index = 0;
        // entries stay ordered by size, largest first
        while (true) {
            if (index >= count) {
                list.add(entry);
                break;
            }
            BitmapEntry current = (BitmapEntry) list.get(index);
            // Skips entries larger than the new one; the first entry of equal or smaller size is
            // where it goes. Example: sizes [300, 200, 100] and a new bitmap of 200 give [300,
            // new, 200, 100].
            if (bitmapSize < current.size) {
                index++;
                continue;
            }
            // The same bitmap at that spot is replaced instead of added twice; the identity hash
            // is compared before the weak reference is read.
            if (current.identityHash == identityHashCode && current.bitmapRef.get() == bitmap) {
                list.set(index, entry);
            } else {
                list.add(index, entry);
            }
            break;
        }
        // Counts toward the same eleven-call sweep as get.
        if (this.size++ >= 10) {
            this.evictStale();
        }

    }

}
