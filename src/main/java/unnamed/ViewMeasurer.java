/*
 * Bundles many unrelated jobs in one object whose role is set by the constructor: each constructor
 * stores a tag byte in kind and fills the two untyped slots primary and secondary, and the methods
 * cast those slots to the types they expect. The jobs include barcode binarization and two-digit
 * extension decoding, a database opener that serialises opens with thread and file locks, seek bar
 * drawable wrapping, audio buffer filling, camera-close checks, action mode delegation, event
 * dispatch with queueing, and SDK start and network callbacks. toString, onFailure(Throwable) and
 * onSuccess(Object) switch on kind. The other methods assume their slots were filled by the
 * matching constructor, so calling one on an instance built another way can throw
 * ClassCastException or NullPointerException.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import com.getcapacitor.JSObject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.Range;
import android.util.Rational;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsSeekBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.AdapterCameraInfo;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.SessionProcessor;
import androidx.camera.core.impl.utils.futures.FutureCallback;

import capacitor.plugin.appsflyer.sdk.AppsFlyerPlugin;

import com.appsflyer.share.attribution.AppsFlyerRequestListener;

import java.io.File;
import java.lang.reflect.Array;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

public class ViewMeasurer implements ResultListener, ChangeListener, ActionModeCallback,
        CompletionListener, AppsFlyerRequestListener, ShutdownListener, FutureCallback,
        DatabaseOpener, ApplierController {
    /**
     * Attribute ids read by applySeekBarDrawables: index 0 is the indeterminate drawable, index 1
     * the progress drawable.
     */
    public static final int[] seekBarDrawableAttrs;
    /**
     * Module widths of the start guard that decodeUpcEanExtension searches for before the
     * extension digits.
     */
    public static final int[] extensionGuardPattern;
    /**
     * Tag chosen by the constructor; toString, onFailure and onSuccess(Object) branch on it, and
     * the byte-taking constructor uses it to decide how to fill the slots.
     */
    public final byte kind;
    /**
     * Untyped slot whose type depends on the constructor, for example the binarizer for binarize,
     * the wrapped opener for open, or the plugin for the SDK start callbacks.
     */
    public Object primary;
    /**
     * Second untyped slot; for some kinds it doubles as a cache, as binarize stores its finished
     * matrix here and wrapDrawable stores the first bitmap it sees.
     */
    public Object secondary;

    /**
     * Kind 26: keeps the context and points secondary at a subdirectory of the app cache
     * directory, which makeScratchFile creates on demand.
     */
    public ViewMeasurer(Context context) {
        this.kind = (byte) 26;
        // Calling getClass on a null context throws NullPointerException, so a null argument fails
        // here and not later in getCacheDir.
        context.getClass();
        this.primary = context;
        this.secondary = new File(context.getCacheDir(), "example-camera");
    }

    /**
     * Kind 8: the same text view is stored in both slots.
     */
    public ViewMeasurer(AppCompatTextView view) {
        this.kind = (byte) 8;
        this.secondary = view;
        this.primary = view;
    }

    /**
     * Kind 17: open reads the helper's flags and configuration from secondary and forwards the
     * real open to the opener in primary.
     */
    public ViewMeasurer(OpenHelperDelegate openHelper, DatabaseOpener databaseOpener) {
        this.kind = (byte) 17;
        // Throws NullPointerException at once for a null opener, before any field is set.
        databaseOpener.getClass();
        this.secondary = openHelper;
        this.primary = databaseOpener;
    }

    /**
     * Kind 18: keeps the serialization format in primary; secondary holds four transport names in
     * a fixed order.
     */
    public ViewMeasurer(Flow format) {
        this.kind = (byte) 18;
        this.primary = format;
        this.secondary = ArrayUtils.listOf(new String[]{"long-polling", "callback-polling", "iframe", "websocket"});
    }

    /**
     * Kind 0: secondary is a lazy value built by a ClickAction on first access, and
     * getInputMethodManager reads its value.
     */
    public ViewMeasurer(View view) {
        byte kind = (byte) 0;
        this.kind = kind;
        this.primary = view;
        this.secondary = LazyFactory.lazy(LazyMode.NONE, new ClickAction(this, (byte) 8));
    }

    private void ignoreError(Throwable th) {
    }

    /**
     * Builds (and caches) the black/white matrix: small images use one global histogram threshold,
     * larger ones a local threshold per 8x8 block averaged over the surrounding 5x5 blocks.
     */
    public BitMatrix binarize() throws PreallocatedException {
        // A null secondary means no matrix has been cached yet; once built, later calls return the
        // same matrix without touching the source again.
        if (((BitMatrix) this.secondary) == null) {
            GlobalHistogramBinarizer hb = (GlobalHistogramBinarizer) this.primary;
            BitMatrix matrix = (BitMatrix) hb.matrix;
            // The binarizer keeps its own cached matrix too, so if it already has one that matrix
            // is reused and copied into secondary.
            if (matrix == null) {
                LuminanceSource source = (LuminanceSource) hb.source;
                int width = source.width;
                int height = source.height;
                // Images under 40 pixels on either side use one global threshold. Larger images
                // are at least 5 blocks of 8 in each direction, which the 5 by 5 neighbourhood
                // averaging below relies on.
                if (width < 40 || height < 40) {
                    int x;
                    BitMatrix blackMatrix = new BitMatrix(width, height);
                    // The row buffer is reused between calls and grown only when the image is
                    // wider than any seen before.
                    if (((byte[]) hb.luminances).length < width) {
                        hb.luminances = new byte[width];
                    }
                    // Clears the 32 histogram buckets; each bucket covers 8 luminance levels,
                    // since a value is shifted right by 3.
                    for (x = 0; x < 32; x++) {
                        ((int[]) hb.buckets)[x] = 0;
                    }
                    // Samples four rows, at 1/5, 2/5, 3/5 and 4/5 of the height, and only the
                    // middle three fifths of each row, so the histogram reflects the centre of the
                    // image. For height 30 the rows are 6, 12, 18 and 24.
                    for (int y = 1; y < 5; y++) {
                        byte[] row = source.getRow(((y * height) / 5), (byte[]) hb.luminances);
                        int right = (width * 4) / 5;
                        for (x = width / 5; x < right; x++) {
                            int[] buckets = (int[]) hb.buckets;
                            int bucket = (row[x] & 255) >> 3;
                            buckets[bucket] = buckets[bucket] + 1;
                        }
                    }
                    // A single black point from the histogram, applied to every pixel of the full
                    // luminance matrix below.
                    int blackPoint = GlobalHistogramBinarizer.computeThreshold((int[]) hb.buckets);
                    byte[] byteRow = source.getMatrix();
                    for (int y2 = 0; y2 < height; y2++) {
                        int offset = y2 * width;
                        for (x = 0; x < width; x++) {
                            // Pixels strictly darker than the black point become set bits (black).
                            if ((byteRow[offset + x] & 255) < blackPoint) {
                                blackMatrix.set(x, y2);
                            }
                        }
                    }
                    hb.matrix = blackMatrix;
                } else {
                    byte[] luminanceMatrix = source.getMatrix();
                    // Block counts round up, so a width of 100 gives 100 >> 3 = 12 plus one for
                    // the 4 leftover pixels, that is 13 blocks.
                    int subWidth = width >> 3;
                    if ((width & 7) != 0) {
                        subWidth++;
                    }
                    int subHeight = height >> 3;
                    if ((height & 7) != 0) {
                        subHeight++;
                    }
                    // The last block in each direction is shifted back so that it ends at the
                    // image edge; with width 100, block 12 would start at 96 and is moved to 92,
                    // overlapping its neighbour.
                    int maxYOffset = height - 8;
                    int maxXOffset = width - 8;
                    int[][] blackPoints = (int[][]) Array.newInstance(Integer.TYPE, new int[]{subHeight, subWidth});
                    for (int y3 = 0; y3 < subHeight; y3++) {
                        int yOffset = y3 << 3;
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset;
                        }
                        for (int x = 0; x < subWidth; x++) {
                            int xOffset = x << 3;
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset;
                            }
                            // Each 8 by 8 block yields the sum, minimum and maximum of its 64
                            // luminance values.
                            int max = 0;
                            int sum = 0;
                            int min = 255;
                            int offset = (yOffset * width) + xOffset;
                            for (int yy = 0; yy < 8; yy++, offset += width) {
                                for (int xx = 0; xx < 8; xx++) {
                                    int pixel = luminanceMatrix[offset + xx] & 255;
                                    sum += pixel;
                                    if (pixel < min) {
                                        min = pixel;
                                    }
                                    if (pixel > max) {
                                        max = pixel;
                                    }
                                }
                                // once the block shows enough contrast only the sum is still needed
                                if (max - min > 24) {
                                    while (true) {
                                        yy++;
                                        offset += width;
                                        if (yy >= 8) {
                                            break;
                                        }
                                        for (int xx = 0; xx < 8; xx++) {
                                            sum += luminanceMatrix[offset + xx] & 255;
                                        }
                                    }
                                }
                            }
                            // Dividing by 64 by shifting right 6 gives the block mean, for example
                            // a sum of 6400 gives 100.
                            int average = sum >> 6;
                            // A flat block, with a spread of at most 24, gets half its minimum as
                            // its black point so it reads as background, unless the weighted
                            // average of the upper, left (counted twice) and upper-left neighbours
                            // is higher than the minimum; then it takes that average so flat areas
                            // inside dark regions follow their neighbours.
                            if (max - min <= 24) {
                                average = min / 2;
                                if (y3 > 0 && x > 0) {
                                    int averageNeighbor = (blackPoints[y3 - 1][x] + (blackPoints[y3][x - 1] * 2) + blackPoints[y3 - 1][x - 1]) / 4;
                                    if (min < averageNeighbor) {
                                        average = averageNeighbor;
                                    }
                                }
                            }
                            blackPoints[y3][x] = average;
                        }
                    }
                    BitMatrix bitMatrix = new BitMatrix(width, height);
                    for (int y4 = 0; y4 < subHeight; y4++) {
                        int yOffset = y4 << 3;
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset;
                        }
                        // The 5 by 5 window of block black points is centred on this block but
                        // clamped to stay inside the grid, so edge blocks share the window of the
                        // nearest interior block; with 13 blocks, block 0 and 1 use centre 2, and
                        // block 12 uses centre 10.
                        int top = y4 < 2 ? 2 : Math.min(y4, subHeight - 3);
                        for (int x = 0; x < subWidth; x++) {
                            int xOffset = x << 3;
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset;
                            }
                            int left;
                            if (x >= 2) {
                                left = Math.min(x, subWidth - 3);
                            } else {
                                left = 2;
                            }
                            int sum = 0;
                            for (int z = -2; z <= 2; z++) {
                                int[] blackRow = blackPoints[top + z];
                                sum += ((((blackRow[left - 2] + blackRow[left - 1]) + blackRow[left]) + blackRow[left + 1]) + blackRow[left + 2]);
                            }
                            // The threshold is the plain mean of the 25 block black points.
                            int thresh = sum / 25;
                            int offset = (yOffset * width) + xOffset;
                            for (int yy = 0; yy < 8; yy++, offset += width) {
                                for (int xx = 0; xx < 8; xx++) {
                                    // Unlike the small-image path, a pixel equal to the threshold
                                    // also counts as black here.
                                    if ((luminanceMatrix[offset + xx] & 255) <= thresh) {
                                        bitMatrix.set(xOffset + xx, yOffset + yy);
                                    }
                                }
                            }
                        }
                    }
                    hb.matrix = bitMatrix;
                }
            }
            this.secondary = (BitMatrix) hb.matrix;
            return (BitMatrix) this.secondary;
        }
        return (BitMatrix) this.secondary;
    }

    /**
     * Flushes the sink first so that all data it holds reaches the shared array, then wraps that
     * same array, which the capacity constructor placed in secondary.
     */
    public ByteResult toBuffer() {
        ByteSink stream = (ByteSink) this.primary;
        stream.flush();
        return new ByteResult((byte[]) this.secondary);
    }

    /**
     * Binarizes one row using a histogram of that row alone, reusing the caller's array when it is
     * wide enough and clearing its bits, or allocating a new one when it is too small.
     */
    public BitArray binarizeRow(BitArray row, int y) throws PreallocatedException {
        GlobalHistogramBinarizer hb = (GlobalHistogramBinarizer) this.primary;
        int[] buckets = (int[]) hb.buckets;
        LuminanceSource source = (LuminanceSource) hb.source;
        int width = source.width;
        if (row.size < width) {
            row = new BitArray(width);
        } else {
            int length = row.bits.length;
            for (int i = 0; i < length; i++) {
                row.bits[i] = 0;
            }
        }
        if (((byte[]) hb.luminances).length < width) {
            hb.luminances = new byte[width];
        }
        // The bucket array is shared with binarize, so it must be zeroed before each row.
        for (int x = 0; x < 32; x++) {
            buckets[x] = 0;
        }
        byte[] localRow = source.getRow(y, (byte[]) hb.luminances);
        for (int x2 = 0; x2 < width; x2++) {
            int bucket = (localRow[x2] & 255) >> 3;
            buckets[bucket] = buckets[bucket] + 1;
        }
        int blackPoint = GlobalHistogramBinarizer.computeThreshold(buckets);
        // Rows narrower than 3 pixels are compared to the black point directly, since the
        // sharpening below needs a left and right neighbour.
        if (width < 3) {
            for (int x2 = 0; x2 < width; x2++) {
                if ((localRow[x2] & 255) < blackPoint) {
                    row.set(x2);
                }
            }
        } else {
            // Sharpens each inner pixel against its neighbours before comparing: left 100, centre
            // 60, right 100 gives (240 - 200) / 2 = 20, so a thin dark bar stands out more. The
            // first and last pixels are never set on this path.
            int left = localRow[0] & 255;
            int center = localRow[1] & 255;
            for (int x3 = 1; x3 < width - 1; x3++) {
                int right = localRow[x3 + 1] & 255;
                if ((((center * 4) - left) - right) / 2 < blackPoint) {
                    row.set(x3);
                }
                left = center;
                center = right;
            }
        }
        return row;
    }

    public ByteSink getWriter() {
        return (ByteSink) this.primary;
    }


    /**
     * Looks for the extension start guard after the given offset, then lets the decoder in
     * secondary try the row; if that decoder reports NotFoundException, a two-digit extension is
     * decoded here instead, using the digit buffer and counters of the decoder in primary.
     */
    public Result decodeUpcEanExtension(int rowNumber2, int rowOffset2, BitArray row2) throws PreallocatedException {
        int[] extensionStartRange = new int[3];
        int[] end = ReaderUtils.findGuardPattern(row2, rowOffset2, false, extensionGuardPattern, extensionStartRange);
        try {
            return ((TaggedBuffer) this.secondary).decodeRow(rowNumber2, row2, end);
        } catch (NotFoundException e) {
            TaggedBuffer help = (TaggedBuffer) this.primary;
            StringBuilder result = help.digits;
            // The shared builder and four counters are reset, since they keep state from earlier
            // decodes.
            result.setLength(0);
            int[] counters = help.counters;
            counters[0] = 0;
            counters[1] = 0;
            counters[2] = 0;
            counters[3] = 0;
            int end2 = row2.size;
            int rowOffset3 = end[1];
            int checkParity = 0;
            // Reads at most two digits, stopping early if the row ends; each decoded digit
            // advances the offset by the total width of its four bars and spaces.
            for (int x = 0; x < 2 && rowOffset3 < end2; x++) {
                int bestMatch = ReaderUtils.decodeDigit(row2, counters, rowOffset3, ReaderUtils.digitPatterns);
                result.append((char) ((bestMatch % 10) + 48));
                for (int counter : counters) {
                    rowOffset3 += counter;
                }
                // Match indexes of 10 and above are the alternate-parity patterns of the same
                // digit (the digit is the index mod 10); the first digit sets bit 1 of checkParity
                // and the second sets bit 0.
                if (bestMatch >= 10) {
                    checkParity |= 1 << (1 - x);
                }
                if (x != 1) {
                    // Skips the separator between the two digits, moving past its bar to the start
                    // of the following gap.
                    rowOffset3 = row2.getNextUnset(row2.getNextSet(rowOffset3));
                }
            }
            // Fewer than two digits is a failure, and the two-digit value mod 4 must equal the
            // parity bits: for "13", 13 % 4 = 1, so only the second digit may use the alternate
            // patterns.
            if (result.length() != 2) {
                throw PreallocatedException.getInstance();
            } else if (Integer.parseInt(result.toString()) % 4 != checkParity) {
                throw PreallocatedException.getInstance();
            } else {
                String extensionString = result.toString();
                EnumMap<ResultMetadataType, Object> extensionData = null;
                if (!(extensionString.length() != 2)) {
                    extensionData = new EnumMap<>(ResultMetadataType.class);
                    // The extension's numeric value, for example 13 from "13", is attached as
                    // issue-number metadata.
                    extensionData.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(extensionString));
                }
                // The result spans from the middle of the start guard to the offset just past the
                // last digit, both on the scanned row.
                Result extensionResult = new Result(extensionString, null, new ResultPoint[]{new ResultPoint(((float) (end[0] + end[1])) / 2.0f, (float) rowNumber2), new ResultPoint((float) rowOffset3, (float) rowNumber2)}, BarcodeFormat.UPC_EAN_EXTENSION);
                if (extensionData != null) {
                    extensionResult.putMetadata(extensionData);
                }
                return extensionResult;
            }
        }
    }

    /**
     * Marks the timer cancelled before cancelling its future, so a task that is already running
     * can check the flag; clearing primary makes a second call a no-op.
     */
    public void releaseResources() {
        TimerHolder timer = (TimerHolder) this.primary;
        if (timer != null) {
            ((AtomicBoolean) timer.cancelled).set(true);
            ((ScheduledFuture) timer.future).cancel(true);
        }
        this.primary = null;
    }

    /**
     * Opens a connection with the wrapped opener while holding a per-name thread lock and, when
     * required, a process file lock. Any throwable, checked or not, is passed on unchanged through
     * rethrowUnchecked.
     */
    @Override
    public SqlConnection open(String fileName) {
        try {
            fileName.getClass();
            OpenHelperDelegate openHelper = (OpenHelperDelegate) this.secondary;
            // ":memory:" is used as is; every other name is resolved to an absolute path in the
            // app's database directory, so the lock and the opener both see the full path.
            if (!fileName.equals(":memory:")) {
                fileName = ((DatabaseConfig) openHelper.configuration).context.getDatabasePath(fileName).getAbsolutePath();
                fileName.getClass();
            }
            // The file lock is requested only when enableWal is false, no initialization is
            // running and the database is not in memory.
            NamedLock processLock = new NamedLock(fileName, (openHelper.enableWal || openHelper.initializing || fileName.equals(":memory:")) ? false : true);
            ReentrantLock threadLock = processLock.lock;
            // The thread lock is released in the outer finally, after the file lock channel has
            // been closed, so threads waiting on it also wait for the whole open and its setup.
            threadLock.lock();
            ProcessFileLock fileLock = processLock.fileLock;
            try {
                if (fileLock != null) {
                    try {
                        fileLock.acquire();
                    } catch (Throwable e) {
                        throw new IllegalStateException("Unable to open database '" + fileName + "'. Was a proper path / name used in Room's database builder?", e);
                    }
                }
                SqlConnection connection;
                try {
                    // A set initializing flag means an open was started from inside onCreate on
                    // the same helper; failing here stops endless nesting.
                    if (openHelper.initializing) {
                        throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
                    }
                    connection = ((DatabaseOpener) this.primary).open(fileName);
                    // With enableWal false the helper's onCreate runs with initializing set, and
                    // the finally clears it again even if onCreate throws. With it true, the
                    // connection is configured and gets synchronous NORMAL in write-ahead logging
                    // mode or FULL otherwise, then the callback's onUnbind runs.
                    if (!openHelper.enableWal) {
                        try {
                            openHelper.initializing = true;
                            openHelper.onCreate(connection);
                        } finally {
                            openHelper.initializing = false;
                        }
                    } else {
                        OpenHelperDelegate.configureConnection(connection);
                        if (((DatabaseConfig) openHelper.configuration).journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                            CoroutineUtils.execute(connection, "PRAGMA synchronous = NORMAL");
                        } else {
                            CoroutineUtils.execute(connection, "PRAGMA synchronous = FULL");
                        }
                        ((LifecycleNopDelegate) openHelper.callback).onUnbind(connection);
                    }
                } finally {
                    // Closing the channel releases the process file lock whether the open
                    // succeeded or failed; the field is cleared in a finally so a close error
                    // still leaves it null.
                    if (fileLock != null) {
                        AbstractInterruptibleChannel channel = (FileChannel) fileLock.channel;
                        if (channel != null) {
                            try {
                                channel.close();
                            } finally {
                                fileLock.channel = null;
                            }
                        }
                    }
                }
                return connection;
            } finally {
                threadLock.unlock();
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    @Override
    public boolean isOpen() {
        return ((DatabaseOpener) this.primary).isOpen();
    }

    /**
     * Kind 5: keeps the provider in secondary and a ConnectionImpl built from the same provider in
     * primary.
     */
    public ViewMeasurer(ConnectionProvider provider) {
        this.kind = (byte) 5;
        this.secondary = provider;
        this.primary = new ConnectionImpl(provider);
    }

    /**
     * Encodes the uuid and the parsed ext field as one SerializerAnchor using the format in
     * primary; any exception during encoding turns into an empty string. A null uuid throws
     * NullPointerException before the try.
     */
    public String deserialize(String uuid, BayeuxOptionalFields message2) {
        uuid.getClass();
        try {
            return ((Flow) this.primary).encode(SerializerAnchor.Companion.serializer(), new SerializerAnchor(uuid, parseJson(message2.ext)));
        } catch (Exception e) {
            int i = IntSerializer.FALLBACK;
            return "";
        }
    }

    /**
     * Returns null for a null string, for a string that fails the b.p check for both "{" and "[",
     * and for any string the format cannot decode.
     */
    public ChipSelection parseJson(String str) {
        if (str == null) {
            return null;
        }
        try {
            if (kotlin.text.b.p(str, "{", false) || kotlin.text.b.p(str, "[", false)) {
                return (ChipSelection) ((Flow) this.primary).decode(SerializerRegistry.instance, str);
            }
            int i = IntSerializer.FALLBACK;
            return null;
        } catch (Exception e) {
            int i2 = IntSerializer.FALLBACK;
            return null;
        }
    }

    public InputMethodManager getInputMethodManager() {
        return (InputMethodManager) ((Lazy) this.secondary).getValue();
    }

    /**
     * Reads the two drawables from the style attributes, wraps them for rounded tiled drawing and
     * installs them on the seek bar in primary; the typed array is recycled at the end.
     */
    public void applySeekBarDrawables(AttributeSet attrs, int defStyleAttr) {
        AbsSeekBar seekbar = (AbsSeekBar) this.primary;
        DownloadTask typedArray = DownloadTask.obtain(seekbar.getContext(), attrs, seekBarDrawableAttrs, defStyleAttr);
        Drawable drawable = typedArray.getDrawable(0);
        if (drawable != null) {
            // An animated indeterminate drawable is rebuilt frame by frame, keeping each frame's
            // duration and the one-shot setting, with every frame clip-wrapped and set to level
            // 10000, the highest drawable level, so clipping shows the whole frame.
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable background = (AnimationDrawable) drawable;
                int N = background.getNumberOfFrames();
                AnimationDrawable newBg = new AnimationDrawable();
                newBg.setOneShot(background.isOneShot());
                for (int i = 0; i < N; i++) {
                    Drawable frame = wrapDrawable(background.getFrame(i), true);
                    frame.setLevel(10000);
                    newBg.addFrame(frame, background.getDuration(i));
                }
                newBg.setLevel(10000);
                drawable = newBg;
            }
            seekbar.setIndeterminateDrawable(drawable);
        }
        // The progress drawable is wrapped without a clip at the top level; inside a LayerDrawable
        // only the progress and secondary progress layers get clipped.
        drawable = typedArray.getDrawable(1);
        if (drawable != null) {
            seekbar.setProgressDrawable(wrapDrawable(drawable, false));
        }
        typedArray.recycle();
    }

    /**
     * Rebuilds layered drawables layer by layer and turns bitmaps into rounded, tiled shapes;
     * every other drawable type is returned unchanged.
     */
    public Drawable wrapDrawable(Drawable drawable, boolean clip) {
        int count;
        int i;
        if (drawable instanceof LayerDrawable) {
            LayerDrawable background = (LayerDrawable) drawable;
            count = background.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[count];
            for (i = 0; i < count; i++) {
                int id = background.getId(i);
                // Only layers whose id is progress or secondaryProgress are clip-wrapped, so their
                // visible width follows the level while the background layer stays whole.
                boolean z = id == android.R.id.progress || id == android.R.id.secondaryProgress;
                outDrawables[i] = wrapDrawable(background.getDrawable(i), z);
            }
            LayerDrawable newBg = new LayerDrawable(outDrawables);
            // Ids, gravity, size and all insets are copied per layer so the rebuilt drawable lays
            // out like the source.
            for (i = 0; i < count; i++) {
                newBg.setId(i, background.getId(i));
                newBg.setLayerGravity(i, background.getLayerGravity(i));
                newBg.setLayerWidth(i, background.getLayerWidth(i));
                newBg.setLayerHeight(i, background.getLayerHeight(i));
                newBg.setLayerInsetLeft(i, background.getLayerInsetLeft(i));
                newBg.setLayerInsetRight(i, background.getLayerInsetRight(i));
                newBg.setLayerInsetTop(i, background.getLayerInsetTop(i));
                newBg.setLayerInsetBottom(i, background.getLayerInsetBottom(i));
                newBg.setLayerInsetStart(i, background.getLayerInsetStart(i));
                newBg.setLayerInsetEnd(i, background.getLayerInsetEnd(i));
            }
            return newBg;
        } else if (!(drawable instanceof BitmapDrawable)) {
            return drawable;
        } else {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap wrapped is kept in secondary; later bitmaps leave it
            // unchanged.
            if (this.secondary == null) {
                this.secondary = bitmap;
            }
            // All eight corner radii are 5, giving each corner the same rounding.
            float[] radii = new float[8];
            Arrays.fill(radii, 5.0f);
            ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(radii, null, null));
            Paint paint = shape.getPaint();
            // The bitmap repeats horizontally and its edge pixels are stretched vertically, so it
            // fills a bar of any length and height; the source's color filter is copied so tinting
            // still applies.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            shape.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            return clip ? new ClipDrawable(shape, 3, 1) : shape;
        }
    }

    /**
     * Keeps the given bounds as the shadow bounds, then applies bounds grown on each side by the
     * content padding through access$001, so content sits inside the shadow area.
     */
    public void setShadowBounds(int left, int top, int right, int bottom) {
        CardBackgroundDrawable drawable = (CardBackgroundDrawable) this.secondary;
        drawable.mShadowBounds.set(left, top, right, bottom);
        CardBackgroundDrawable.access$001(drawable, left + drawable.mContentPadding.left, top + drawable.mContentPadding.top, right + drawable.mContentPadding.right, bottom + drawable.mContentPadding.bottom);
    }

    /**
     * Creates the cache subdirectory on first use and returns a new file in it named by a random
     * UUID with a .jpg suffix; the file itself is not created. If the directory is missing and
     * cannot be made, a message with its path is formatted and null is returned.
     */
    public File makeScratchFile() {
        File cameraDir = (File) this.secondary;
        if (cameraDir.isDirectory() || cameraDir.mkdirs()) {
            return new File(cameraDir, UUID.randomUUID() + ".jpg");
        }
        Formatter2.format(cameraDir, "Could not create the camera scratch directory at ");
        return null;
    }

    @Override
    public String toString() {
        // Only kind 19 shows its content: the binarized matrix as text, or an empty string when
        // binarization fails; every other kind uses the default Object.toString.
        switch (this.kind) {
            case (byte) 19:
                String text = "";
                try {
                    text = binarize().toString();
                } catch (PreallocatedException e) {
                    // an image that cannot be binarized is shown as empty text
                }
                return text;
            default:
                return super.toString();
        }
    }

    /**
     * Kind 21: the byte array in secondary is the same one the sink writes into, which is why
     * toBuffer can return it after a flush.
     */
    public ViewMeasurer(int capacity) {
        this.kind = (byte) 21;
        byte[] buffer = new byte[capacity];
        this.secondary = buffer;
        java.util.logging.Logger logger = LoggerHolder.logger;
        this.primary = new ByteSink(capacity, buffer);
    }

    /**
     * Generic constructor with the tag given by the caller; note the source object goes to
     * secondary and the adapter to primary.
     */
    public ViewMeasurer(Object sourceObject, Object sourceAdapter, byte attachEventListener) {
        this.kind = attachEventListener;
        this.secondary = sourceObject;
        this.primary = sourceAdapter;
    }

    @Override
    public Object get() {
        // Resolves the audio settings for the spec in primary: encoding and profile, a channel
        // count of 1 when the spec gives -1, and capture and encode sample rates aimed at 44100
        // when the spec's range is unspecified or at the range's upper end otherwise, using the
        // ratio in secondary.
        AudioSpec spec = (AudioSpec) this.primary;
        int resolveAudioEncoding = AudioResolver.resolveEncoding(spec);
        int resolveAudioProfile = AudioResolver.resolveProfile(spec);
        int channelCount = spec.channelCount;
        if (channelCount == -1) {
            Logger.d("DefAudioResolver", "Using fallback AUDIO channel count: 1");
            channelCount = 1;
        } else {
            Logger.d("DefAudioResolver", "Using supplied AUDIO channel count: " + channelCount);
        }
        Range sampleRate = spec.sampleRate;
        AudioResolution resolved = AudioResolver.resolveSampleRates(sampleRate, AudioSpec.UNSPECIFIED_RANGE.equals(sampleRate) ? 44100 : ((Integer) sampleRate.getUpper()).intValue(), channelCount, resolveAudioEncoding, (Rational) this.secondary);
        int resolveEncodeSampleRate = resolved.encodeSampleRate;
        int captureSampleRate = resolved.captureSampleRate;
        Logger.d("DefAudioResolver", MathOps.concat(captureSampleRate, resolveEncodeSampleRate, "Using AUDIO sample rate resolved from AudioSpec: Capture sample rate: ", "Hz. Encode sample rate: ", "Hz."));
        List supportedFormats = AudioDefaults.formats;
        Visitor builder = new Visitor((byte) 2, false);
        // Every builder field is set to -1 first and then overwritten with the resolved values, so
        // the built config carries exactly these five values.
        builder.encoding = -1;
        builder.captureSampleRate = -1;
        builder.encodeSampleRate = -1;
        builder.channelCount = -1;
        builder.profile = -1;
        builder.encoding = resolveAudioEncoding;
        builder.profile = resolveAudioProfile;
        builder.channelCount = channelCount;
        builder.captureSampleRate = captureSampleRate;
        builder.encodeSampleRate = resolveEncodeSampleRate;
        return builder.build();
    }

    /**
     * Fills the slots according to the tag; kinds 10, 11, 12 and 20 get their own objects, and
     * every other tag gets two TaggedBuffers, the pair decodeUpcEanExtension expects.
     */
    public ViewMeasurer(byte b) {
        this.kind = b;
        switch (this.kind) {
            case (byte) 10:
                this.secondary = new ObjectHolder();
                return;
            case (byte) 11:
                this.primary = new ByteTagged((byte) 7);
                this.secondary = new AudioSourceConfig(0, 0, 0);
                return;
            case (byte) 12:
                this.primary = new ByteTagged((byte) 8);
                this.secondary = new ArticleHeaderState(0, 0, 0, 0, false, false);
                return;
            case (byte) 20:
                this.primary = new MediaSpecBase((byte) 1);
                this.secondary = new ButtonState("", false, null, null, null);
                return;
            default:
                this.primary = new TaggedBuffer((byte) 1);
                this.secondary = new TaggedBuffer((byte) 0);
                return;
        }
    }

    /**
     * Sets both slots directly; the boolean is not used.
     */
    public ViewMeasurer(byte b, Object primary, Object secondary, boolean attachTs) {
        this.kind = b;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Sets only the tag and leaves both slots null.
     */
    public ViewMeasurer(byte b, boolean attachTs) {
        this.kind = b;
    }

    /**
     * Puts the source object in primary and leaves secondary null.
     */
    public ViewMeasurer(Object sourceObject, byte attachEventListener) {
        this.kind = attachEventListener;
        this.primary = sourceObject;
    }

    /**
     * Puts the source object in secondary and leaves primary null; the boolean is not used.
     */
    public ViewMeasurer(Object sourceObject, boolean attachEventListener, byte attachWindowFocusChangeListener) {
        this.kind = attachWindowFocusChangeListener;
        this.secondary = sourceObject;
    }

    /**
     * Kind 24: the controller in secondary is what the default branch of onSuccess(Object) reads;
     * primary starts null.
     */
    public ViewMeasurer(CameraController controller) {
        this.kind = (byte) 24;
        this.secondary = controller;
        this.primary = null;
    }

    /**
     * The unchecked cast to T is erased at run time, so any throwable, checked ones included,
     * leaves through the throw without being wrapped or declared; the return type lets callers
     * write throw rethrowUnchecked(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable paramThrowable)
            throws T {
        throw (T) paramThrowable;
    }

    /**
     * Returns the measurer linked to a camera info: a wrapper's own measurer, or otherwise the one
     * held by the Camera2 implementation, after checkStateWithMessage has been given whether the
     * implementation is a Camera2 one.
     */
    public static ViewMeasurer fromCameraInfo(CameraInfo cameraInfo) {
        ViewMeasurer measurer;
        if (cameraInfo instanceof CameraInfoWrapper) {
            return ((CameraInfoWrapper) cameraInfo).measurer;
        }
        CameraInfoInternal implementation = ((CameraInfoInternal) cameraInfo).getImplementation();
        PluginCallResolver.checkStateWithMessage("CameraInfo doesn't contain Camera2 implementation.", implementation instanceof Camera2CameraInfoImpl);
        // An adapter with a session processor gets a fresh kind-25 measurer around the
        // implementation and the processor's characteristic overrides instead of the shared one.
        ViewMeasurer measurer2 = ((Camera2CameraInfoImpl) implementation).measurer;
        // An adapter with a session processor gets a fresh kind-25 measurer around the
        // implementation and the processor's characteristic overrides instead of the shared one.
        if (cameraInfo instanceof AdapterCameraInfo) {
            SessionProcessor sessionProcessor = ((AdapterCameraInfo) cameraInfo).getSessionProcessor();
            if (sessionProcessor != null) {
                Camera2CameraInfoImpl cameraInfoImpl = (Camera2CameraInfoImpl) measurer2.primary;
                measurer = new ViewMeasurer((byte) 25, cameraInfoImpl, sessionProcessor.getAvailableCharacteristicsKeyValues(), false);
                return measurer;
            }
        }
        return measurer2;
    }

    @Override
    public void onResult(Object obj) {
    }

    @Override
    public boolean onCreateActionMode(ActionModeBase mode, Menu menu) {
        // Action mode calls are passed to the callback in primary; the host in secondary supplies
        // the window views.
        return ((ActionModeCallback) this.primary).onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionModeBase mode, Menu menu) {
        // Insets are requested on the sub decor before the wrapped callback prepares the menu.
        ViewGroup subDecor = ((ActionBarHost) this.secondary).subDecor;
        WeakHashMap animatorMap = ViewCompatHelper.animatorMap;
        ViewInsetsHelper.requestApplyInsets(subDecor);
        return ((ActionModeCallback) this.primary).onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionModeBase mode, MenuItem item) {
        return ((ActionModeCallback) this.primary).onActionItemClicked(mode, item);
    }

    /**
     * After the wrapped callback finishes, any pending popup show is removed, the action mode view
     * fades to transparent with a previous fade cancelled first, the app callback is told the mode
     * ended, the mode is cleared and insets and host state are refreshed.
     */
    @Override
    public void onDestroyActionMode(ActionModeBase mode) {
        ((ActionModeCallback) this.primary).onDestroyActionMode(mode);
        ActionBarHost actionBarHost = (ActionBarHost) this.secondary;
        if (actionBarHost.actionModePopup != null) {
            actionBarHost.window.getDecorView().removeCallbacks(actionBarHost.showActionModePopup);
        }
        if (actionBarHost.actionModeView != null) {
            ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = actionBarHost.fadeAnim;
            if (viewPropertyAnimatorCompat != null) {
                viewPropertyAnimatorCompat.cancel();
            }
            viewPropertyAnimatorCompat = ViewCompatHelper.animate(actionBarHost.actionModeView);
            viewPropertyAnimatorCompat.alpha(0.0f);
            actionBarHost.fadeAnim = viewPropertyAnimatorCompat;
            // The listener is tied to this object so it can reach the host when the fade ends.
            viewPropertyAnimatorCompat.setListener(new ActionModeListener(this, (byte) 2));
        }
        actionBarHost.appCompatCallback.onSupportActionModeFinished(actionBarHost.actionMode);
        actionBarHost.actionMode = null;
        ViewGroup subDecor = actionBarHost.subDecor;
        WeakHashMap animatorMap = ViewCompatHelper.animatorMap;
        ViewInsetsHelper.requestApplyInsets(subDecor);
        actionBarHost.refresh();
    }

    @Override
    public DispatchResult dispatchEvent(ApplierWrapper applier, Object event) {
        Scope eventBusConsumer = (Scope) this.primary;
        DispatchResult dispatchResult = null;
        if (eventBusConsumer != null) {
            dispatchResult = eventBusConsumer.dispatchEvent(applier, event);
        }
        if (dispatchResult == null) {
            dispatchResult = DispatchResult.IGNORED;
        }
        if (dispatchResult == DispatchResult.IGNORED) {
            Note pendingEventQueue = (Note) this.secondary;
            // plus builds a new list with the pair at the end, so the field is replaced and not
            // changed in place.
            pendingEventQueue.pendingEvents = CollectionsKt.plus((Collection) pendingEventQueue.pendingEvents, TuplesKt.to(applier, event));
            return DispatchResult.SCHEDULED;
        }
        return dispatchResult;
    }

    @Override
    public void onLevelChanged(int eventType, float level) {
    }

    /**
     * Status 0 posts a success task with the loaded typeface; any other status posts an error task
     * carrying that status. Both run on the executor in secondary, never on the calling thread.
     */
    public void onTypefaceResult(TypefaceResult typefaceResult) {
        CameraExecutor executor = (CameraExecutor) this.secondary;
        TypefaceTarget target = (TypefaceTarget) this.primary;
        int status = typefaceResult.status;
        if (status == 0) {
            executor.execute(new FutureListener(target, typefaceResult.typeface, (byte) 4));
            return;
        }
        executor.execute(new ExecutorTask((byte) 0, status, target));
    }


    @Override
    public void onCanceled() {
    }

    /**
     * An SDK start failure clears the starting flag and, if a plugin call is waiting, rejects it
     * with the code and message combined in one string. A null message throws before the flag is
     * cleared.
     */
    @Override
    public void onError(int errorCode, String message) {
        message.getClass();
        ((AppsFlyerPlugin) this.primary).isStarting = false;
        PluginCall call = (PluginCall) this.secondary;
        if (call != null) {
            call.reject("Error Code: " + errorCode + ", Message: " + message, null, null, null);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        switch (this.kind) {
            case (byte) 15:
                AudioSourceState audioSourceState = (AudioSourceState) this.secondary;
                // Failures for a buffer provider that has since been replaced are ignored. For the
                // current one, an IllegalStateException is only logged, and any other error is
                // also posted to the callback when both an executor and a callback are set.
                if (audioSourceState.bufferProvider == ((BufferProvider) this.primary)) {
                    Logger.d("AudioSource", "Unable to get input buffer, the BufferProvider could be transitioning to INACTIVE state.");
                    if (!(t instanceof IllegalStateException)) {
                        Executor executor = audioSourceState.callbackExecutor;
                        QuickReplyDefaults callback = audioSourceState.callback;
                        if (executor != null && callback != null) {
                            executor.execute(new DispatchTask(callback, t, (byte) 5));
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * The SDK started: both flags are updated before the waiting call, if any, is resolved with
     * res set to success.
     */
    @Override
    public void onSuccess() {
        AppsFlyerPlugin plugin = (AppsFlyerPlugin) this.primary;
        plugin.hasSDKStarted = true;
        plugin.isStarting = false;
        PluginCall call = (PluginCall) this.secondary;
        if (call != null) {
            JSObject data = new JSObject();
            data.put("res", "success");
            call.resolve(data);
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case (byte) 15:
                FrameBuffer bufferResult = (FrameBuffer) result;
                AudioSourceState audioSourceState = (AudioSourceState) this.secondary;
                AudioInput silentStream = audioSourceState.silentStream;
                AudioReader reader = silentStream;
                AudioStreamImpl audioStream = audioSourceState.audioStream;
                // A buffer is filled only while sending is on and it came from the current
                // provider; otherwise it is cancelled at the bottom.
                if (audioSourceState.sending && audioSourceState.bufferProvider == ((BufferProvider) this.primary)) {
                    // While retrying, reads come from the silent stream; once the retry interval
                    // has passed since retryStartNs, the real stream is started again, and on
                    // success the silent stream is stopped and retrying ends, while on failure the
                    // interval restarts from now.
                    if (audioSourceState.retrying) {
                        PluginCallResolver.checkArgumentWithMessage(null, audioSourceState.retryStartNs > 0L);
                        if (System.nanoTime() - audioSourceState.retryStartNs >= audioSourceState.retryIntervalNs) {
                            PluginCallResolver.checkArgumentWithMessage(null, audioSourceState.retrying);
                            try {
                                audioStream.start();
                                Logger.d("AudioSource", "Retry start AudioStream succeed");
                                silentStream.stop();
                                silentStream.muted.set(false);
                                audioSourceState.retrying = false;
                            } catch (AudioStreamException e3) {
                                Logger.w("AudioSource", "Retry start AudioStream failed", e3);
                                audioSourceState.retryStartNs = System.nanoTime();
                            }
                        }
                    }
                    if (!audioSourceState.retrying) {
                        reader = audioStream;
                    }
                    if (!bufferResult.cancelled.get()) {
                        ByteBuffer byteBuffer = bufferResult.byteBuffer;
                        ReadResult readAudio = reader.read(byteBuffer);
                        int readBytes = readAudio.sizeInBytes;
                        long timestamp = readAudio.timestampNs;
                        if (readBytes > 0) {
                            // When muted, the bytes just read are overwritten with zeros, reusing
                            // one zero array that only grows; the position is put back afterwards
                            // so the code below sees the buffer as it was after the read.
                            if (audioSourceState.muted) {
                                byte[] zeroBytes = audioSourceState.zeroBytes;
                                if (zeroBytes == null || zeroBytes.length < readBytes) {
                                    audioSourceState.zeroBytes = new byte[readBytes];
                                }
                                int position = byteBuffer.position();
                                byteBuffer.put(audioSourceState.zeroBytes, 0, readBytes);
                                ((Buffer) byteBuffer).limit(byteBuffer.position()).position(position);
                            }
                            Executor executor = audioSourceState.callbackExecutor;
                            // Amplitude is computed at most once per 200 of the timestamp's units
                            // and only for audioFormat 2, reading the data as 16-bit samples
                            // through a view that leaves the buffer's position unchanged.
                            if (executor != null && timestamp - audioSourceState.lastAmplitudeTimestamp >= 200L) {
                                audioSourceState.lastAmplitudeTimestamp = timestamp;
                                QuickReplyDefaults callback = audioSourceState.callback;
                                if (audioSourceState.audioFormat == 2) {
                                    ShortBuffer asShortBuffer = byteBuffer.asShortBuffer();
                                    double maxAmplitude = 0.0;
                                    while (asShortBuffer.hasRemaining()) {
                                        maxAmplitude = Math.max(maxAmplitude, Math.abs(asShortBuffer.get()));
                                    }
                                    // The peak absolute sample is scaled by 32767, so a peak of
                                    // 16384 gives about 0.5.
                                    audioSourceState.amplitude = maxAmplitude / 32767.0d;
                                    if (callback != null) {
                                        executor.execute(new DispatchTask(audioSourceState, callback, (byte) 4));
                                    }
                                }
                            }
                            ((Buffer) byteBuffer).limit(byteBuffer.position() + readBytes);
                            bufferResult.setPresentationTimeUs(timestamp / 1000L);
                            bufferResult.submit();
                        } else {
                            Logger.w("AudioSource", "Unable to read data from AudioStream.");
                            bufferResult.cancel();
                        }
                        // Another buffer is requested after each read attempt, whether it
                        // submitted or cancelled, which keeps the read loop running.
                        audioSourceState.requestBuffer();
                    } else {
                        // The buffer was already submitted or cancelled elsewhere, so it is only
                        // logged and no new buffer is requested.
                        CoroutineErrors.warn("The buffer is submitted or canceled.");
                    }
                } else {
                    bufferResult.cancel();
                }
                return;
            default:
                ((CameraController) this.secondary).pendingCallbacks.remove((CameraCallbackKey) this.primary);
                // States 1 and 5 go straight to the close check; states 6 and 7, the latter only
                // with a nonzero error code, log that a reopen is needed first; all other states
                // return without closing.
                int state = MathOps.stateOf(((CameraController) this.secondary).internalState);
                if (state != 1 && state != 5) {
                    if (state != 6 && (state != 7 || ((CameraController) this.secondary).errorCode == 0)) {
                        return;
                    }
                    ((CameraController) this.secondary).debugLog("Camera reopen required. Checking if the current camera can be closed safely.", null);
                }
                // The device is closed only after the last pending callback has been removed, so a
                // close never cuts off work still waiting; the field is cleared so the close is
                // not repeated.
                if (((CameraController) this.secondary).pendingCallbacks.isEmpty()) {
                    CameraController cameraController = (CameraController) this.secondary;
                    if (cameraController.cameraDevice != null) {
                        cameraController.debugLog("closing camera", null);
                        ((CameraController) this.secondary).cameraDevice.close();
                        ((CameraController) this.secondary).cameraDevice = null;
                    }
                }
                return;
        }
    }

    @Override
    public void onResponse(CallKey key, Response response) {
        CallTracker tracker = (CallTracker) this.secondary;
        NetworkCallback callback = (NetworkCallback) this.primary;
        if (callback != null) {
            CallTracker._access$000(tracker, response, callback);
        }
        tracker.calls.remove(key);
    }

    @Override
    public void onFailure(CallKey key, Throwable t) {
        CallTracker tracker = (CallTracker) this.secondary;
        NetworkCallback callback = (NetworkCallback) this.primary;
        if (callback != null) {
            CallTracker._access$200(tracker, key, t, callback);
        }
        tracker.calls.remove(key);
    }

    static {
        int[] iArr = new int[2];
        iArr[0] = android.R.attr.indeterminateDrawable;
        iArr[1] = android.R.attr.progressDrawable;
        seekBarDrawableAttrs = iArr;
        iArr = new int[3];
        iArr[0] = 1;
        iArr[1] = 1;
        iArr[2] = 2;
        extensionGuardPattern = iArr;
    }
}
