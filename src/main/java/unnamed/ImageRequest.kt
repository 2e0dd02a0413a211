/*
 * Holds every setting of one image load as a value object with field-by-field equality, so two
 * requests built from equal inputs compare equal and hash alike. newBuilder starts an
 * ImageRequestBuilder from an existing request and its context, which is how a changed copy is
 * derived. Failure wraps a throwable as a serializable value whose equality and hash come from
 * that exception.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import java.io.Serializable
import java.util.Arrays

/**
 * Every property is a read-only val, so equals and hashCode see the values set at construction,
 * provided the referenced objects do not change themselves.
 */
class ImageRequest(
    val context: Context,
    val data: Any,
    val target: ImageTarget?,
    val listener: ImageListener?,
    val fetcher: Key2?,
    val memoryCacheKey: String?,
    val bitmapConfig: Bitmap.Config,
    val precision: Precision,
    val transformations: List<Any>,
    val colorSpace: ColorSpace,
    val options: Options,
    val parameters: Parameters,
    val allowHardware: Boolean,
    val allowRgb565: Boolean,
    val memoryCachePolicy: CachePolicy,
    val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy,
    val placeholderImage: PluginDispatcher,
    val errorImage: PluginDispatcher,
    val fallbackImage: PluginDispatcher,
    val transitionFactory: PluginDispatcher,
    val lifecycle: Lifecycle,
    val sizeResolver: SizeResolver,
    val scale: Scale,
    val tags: Tags,
    val placeholderResId: Int?,
    val placeholderDrawable: Drawable?,
    val errorResId: Int?,
    val errorDrawable: Drawable?,
    val fallbackResId: Int?,
    val fallbackDrawable: Drawable?,
    val definedOptions: DefinedOptions,
    val defaults: Defaults
){
    companion object {
        /** Create a new [ImageRequestBuilder] based on [request]. */
        @JvmStatic
        fun newBuilder(request: ImageRequest): ImageRequestBuilder {
            // The context is passed as a separate argument, even though the builder also receives
            // the whole request.
            return ImageRequestBuilder(request, request.context)
        }
    }

    /**
     * Compares fields in a fixed order and stops at the first mismatch; the order differs from the
     * constructor, with lifecycle, sizeResolver, scale, tags, definedOptions and defaults checked
     * after the resource ids and drawables.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // A null or non-ImageRequest argument falls here and gives false; the identity check above
        // has already handled the same instance.
        return if (other !is ImageRequest) {
            false
        } else {
            if (context != other.context) {
                false
            } else if (data != other.data) {
                // Kotlin's != on nullable fields is null-safe: two null targets count as equal,
                // and null against non-null does not.
                false
            } else if (target != other.target) {
                false
            } else if (listener != other.listener) {
                false
            } else if (fetcher != other.fetcher) {
                false
            } else if (memoryCacheKey != other.memoryCacheKey) {
                false
            } else if (bitmapConfig != other.bitmapConfig) {
                false
            } else if (precision != other.precision) {
                false
            } else if (transformations != other.transformations) {
                false
            } else if (colorSpace != other.colorSpace) {
                false
            } else if (options != other.options) {
                false
            } else if (parameters != other.parameters) {
                false
            } else if (allowHardware != other.allowHardware) {
                false
            } else if (allowRgb565 != other.allowRgb565) {
                false
            } else if (memoryCachePolicy != other.memoryCachePolicy) {
                false
            } else if (diskCachePolicy != other.diskCachePolicy) {
                false
            } else if (networkCachePolicy != other.networkCachePolicy) {
                false
            } else if (placeholderImage != other.placeholderImage) {
                false
            } else if (errorImage != other.errorImage) {
                false
            } else if (fallbackImage != other.fallbackImage) {
                false
            } else if (transitionFactory != other.transitionFactory) {
                false
            } else if (placeholderResId != other.placeholderResId) {
                false
            } else if (placeholderDrawable != other.placeholderDrawable) {
                false
            } else if (errorResId != other.errorResId) {
                false
            } else if (errorDrawable != other.errorDrawable) {
                false
            } else if (fallbackResId != other.fallbackResId) {
                false
            } else if (fallbackDrawable != other.fallbackDrawable) {
                false
            } else if (lifecycle != other.lifecycle) {
                false
            } else if (sizeResolver != other.sizeResolver) {
                false
            } else if (scale != other.scale) {
                false
            } else if (tags != other.tags) {
                false
            } else if (definedOptions != other.definedOptions) {
                // Only when all fields match, down to defaults, is the result true.
                false
            } else if (defaults != other.defaults) false else true
        }
    }

    override fun hashCode(): Int {
        var result = context.hashCode() * 31
        result = (data.hashCode() + result) * 31
        result = (result + (target?.hashCode() ?: 0)) * 31
        result = (result + (listener?.hashCode() ?: 0)) * 31
        result = (result + (fetcher?.hashCode() ?: 0)) * 31
        result = (result + (memoryCacheKey?.hashCode() ?: 0)) * 31
        // 961 = 31^2 and 29791 = 31^3: the steps in between add nothing
        result = (bitmapConfig.hashCode() + result) * 961
        // With 29791 = 31^3, precision's contribution lands as if two more zero steps had followed
        // it.
        result = (precision.hashCode() + result) * 29791
        // The running result and multiplier 31 go to HashSteps.add, and its return value replaces
        // result.
        result = HashSteps.add(transformations, result, 31)
        // options.values is hashed with Arrays.hashCode, which uses array contents rather than
        // identity, so equal arrays in different instances give the same hash.
        result = ((colorSpace.hashCode() + result) * 31 + Arrays.hashCode(options.values)) * 31
        // The innermost call runs first: parameters entries are mixed in, then the constant true,
        // allowHardware, allowRgb565 and finally true again, each with multiplier 31.
        result = HashMixer.addBoolean(
            HashMixer.addBoolean(
                HashMixer.addBoolean(
                    HashMixer.addBoolean(HashMixer.addHash(parameters.entries, result, 31), 31, true),
                    31, allowHardware
                ),
                31, allowRgb565
            ),
            31, true
        )
        result = (memoryCachePolicy.hashCode() + result) * 31
        result = (diskCachePolicy.hashCode() + result) * 31
        result = (networkCachePolicy.hashCode() + result) * 31
        result = (placeholderImage.hashCode() + result) * 31
        result = (errorImage.hashCode() + result) * 31
        result = (fallbackImage.hashCode() + result) * 31
        result = (transitionFactory.hashCode() + result) * 31
        result = (lifecycle.hashCode() + result) * 31
        result = (sizeResolver.hashCode() + result) * 31
        result = (scale.hashCode() + result) * 31
        // tags uses multiplier 961, unlike the neighbouring steps, which use 31.
        result = HashMixer.addHash(tags.entries, result, 961)
        result = (result + (placeholderResId?.hashCode() ?: 0)) * 31
        result = (result + (placeholderDrawable?.hashCode() ?: 0)) * 31
        result = (result + (errorResId?.hashCode() ?: 0)) * 31
        result = (result + (errorDrawable?.hashCode() ?: 0)) * 31
        result = (result + (fallbackResId?.hashCode() ?: 0)) * 31
        result = (result + (fallbackDrawable?.hashCode() ?: 0)) * 31
        result = (definedOptions.hashCode() + result) * 31
        // defaults is added without a final multiply, so it changes only the low end of the
        // polynomial.
        return defaults.hashCode() + result
    }
}
/**
 * Serializable, so it can travel wherever a serialized result is expected, provided the wrapped
 * exception also serializes.
 */
class Failure(val exception: Throwable) : Serializable {
    /**
     * Throwable does not override equals, so unless the exception class does, two Failures are
     * equal only when they wrap the same exception instance.
     */
    override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
    override fun hashCode(): Int = exception.hashCode()
    override fun toString(): String = "Failure($exception)"
}
