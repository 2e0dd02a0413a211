/*
 * Turns in-memory image data into a fetch result, choosing the branch by the kind byte. Kind 0
 * wraps a Bitmap in a BitmapDrawable. Kind 1 copies a ByteBuffer into BufferedBytes and wraps it
 * as a buffer image source. Any other kind takes a Drawable and rasterizes vector drawables to a
 * bitmap first. Every result is tagged ImageScale.MEMORY. The request parameters supply the
 * context and, for rasterizing, the bitmap config, size resolver, scale and hardware flag. fetch
 * returns its result directly, without suspending on the continuation.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

public final class DrawableResultFetcher implements ResultFetcher {
    public final Object data;
    public final ImageRequestParams options;
    public final byte kind;

    public DrawableResultFetcher(Object obj, ImageRequestParams imageRequestParams, byte kind) {
        this.kind = kind;
        this.data = obj;
        this.options = imageRequestParams;
    }

    @Override
    public final Object fetch(Continuation continuation) {
        byte kind = this.kind;
        Object data = this.data;
        ImageRequestParams options = this.options;
        switch (kind) {
            case 0:
                // The Bitmap is used as it is with the context's resources, and the false flag
                // records that no conversion took place.
                Drawable drawable = new BitmapDrawable(options.context.getResources(), (Bitmap) data);
                boolean converted = false;
                ImageScale scale = ImageScale.MEMORY;
                return new DrawableFetchResult(drawable, converted, scale);
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) data;
                BufferedBytes buffer;
                // The finally block resets the source buffer's position to 0 even if the copy
                // throws, so the caller can read the buffer again from the start.
                try {
                    buffer = new BufferedBytes();
                    buffer.write(byteBuffer);
                } finally {
                    ((Buffer) byteBuffer).position(0);
                }
                ContextValueProvider contextValueProvider = new ContextValueProvider(options.context, (byte) 7);
                // The copied bytes and a provider built from the request's context form the
                // source; the third argument is null.
                BufferImageSource source = new BufferImageSource(buffer, contextValueProvider, null);
                return new SourceFetchResult(source, null, ImageScale.MEMORY);
            default:
                Drawable inputDrawable = (Drawable) data;
                Bitmap.Config[] configArr = InstructionConfig.configs;
                // vector drawables are rasterized into a bitmap
                boolean isVector = inputDrawable instanceof VectorDrawable || inputDrawable instanceof CompatVectorDrawable;
                if (isVector) {
                    // Rasterizing uses the request's bitmap config, size resolver, scale and
                    // allowHardware flag.
                    Bitmap bitmap = FlowJoinHelper.toBitmap(inputDrawable, options.bitmapConfig, options.sizeResolver, options.scale, options.allowHardware);
                    Resources resources = options.context.getResources();
                    inputDrawable = new BitmapDrawable(resources, bitmap);
                }
                ImageScale defaultScale = ImageScale.MEMORY;
                // isVector doubles as the converted flag, so it is true only when a new
                // BitmapDrawable replaced the input.
                return new DrawableFetchResult(inputDrawable, isVector, defaultScale);
        }
    }
}
