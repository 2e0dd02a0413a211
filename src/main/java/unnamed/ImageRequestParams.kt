/*
 * Groups the options of one image request, from the context and bitmap config to the three cache
 * policies, and gives them value equality. equals compares all fifteen properties with ==, and
 * hashCode folds the same properties together, starting from the context hash.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace

import java.util.Arrays

internal class ImageRequestParams(
    val context: Context,
    val bitmapConfig: Bitmap.Config,
    val colorSpace: ColorSpace?,
    val sizeResolver: ImageSize,
    val scale: Scale,
    val allowHardware: Boolean,
    val allowRgb565: Boolean,
    val premultipliedAlpha: Boolean,
    val diskCacheKey: String?,
    val headers: HeaderMap,
    val transformations: TransformationList,
    val parameters: ParameterMap,
    val memoryCachePolicy: CachePolicy,
    val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy,
) {
    /**
     * Identity short-circuits to true, and anything that is not an ImageRequestParams is false;
     * otherwise every property must be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is ImageRequestParams) {
                val d = other
                if (this.context == d.context && this.bitmapConfig == d.bitmapConfig && this.colorSpace == d.colorSpace && this.sizeResolver == d.sizeResolver && this.scale == d.scale && this.allowHardware == d.allowHardware && this.allowRgb565 == d.allowRgb565 && this.premultipliedAlpha == d.premultipliedAlpha && this.diskCacheKey == d.diskCacheKey && this.headers == d.headers && this.transformations == d.transformations && this.parameters == d.parameters && this.memoryCachePolicy == d.memoryCachePolicy && this.diskCachePolicy == d.diskCachePolicy && this.networkCachePolicy == d.networkCachePolicy) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next hash, wrapping on Int overflow; for
        // example, hashes 1 then 2 give 1*31+2 = 33. A null colorSpace or diskCacheKey adds 0.
        var result: Int = this.context.hashCode();
        result = result * 31 + this.bitmapConfig.hashCode();
        result = result * 31 + (this.colorSpace?.hashCode() ?: 0);
        result = result * 31 + this.sizeResolver.hashCode();
        result = result * 31 + this.scale.hashCode();
        result = result * 31 + this.allowHardware.hashCode();
        result = result * 31 + this.allowRgb565.hashCode();
        result = result * 31 + this.premultipliedAlpha.hashCode();
        result = result * 31 + (this.diskCacheKey?.hashCode() ?: 0);
        // Headers are hashed by the contents of their items array, while transformations and
        // parameters are hashed by the hash of their items.
        result = result * 31 + Arrays.hashCode(this.headers.items);
        result = result * 31 + this.transformations.items.hashCode();
        result = result * 31 + this.parameters.items.hashCode();
        result = result * 31 + this.memoryCachePolicy.hashCode();
        result = result * 31 + this.diskCachePolicy.hashCode();
        result = result * 31 + this.networkCachePolicy.hashCode();
        return result;
    }
}
