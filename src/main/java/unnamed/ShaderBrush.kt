/*
 * Builds a Shader through the subclass for a given size and caches it in a holder, rebuilding only
 * when the size changes. It then brings the wrapped paint's color, shader and alpha in line,
 * calling each update only when the current value differs.
 */
package unnamed

import android.graphics.Shader

public abstract class ShaderBrush : PaintBrush() {
    public var cachedShader: TaggedDispatcher? = null
    /**
     * This is the initial value, and it is restored whenever an empty size clears the cache.
     */
    public var size: Long = 9205357640488583168L

    public abstract fun createShader(size: Long): Shader

    override fun applyTo(alpha: Float, size: Long, paint: PaintWrapper) {
        val nativePaint = paint.nativePaint
        var holder = this.cachedShader
        if (holder == null || !SizeHelper.sizesEqual(this.size, size)) {
            // With an empty size the shader becomes null, so a paint still holding a shader gets
            // updateShader(null).
            if (SizeHelper.isEmptySize(size)) {
                this.cachedShader = null
                this.size = 9205357640488583168L
                holder = null
            } else {
                holder = this.cachedShader
                if (holder == null) {
                    // The holder is created once and then reused; later sizes replace only its
                    // _dispatcher.
                    holder = TaggedDispatcher(7.toByte(), false)
                    this.cachedShader = holder
                }
                holder._dispatcher = createShader(size)
                this.cachedShader = holder
                this.size = size
            }
        }
        val color = ColorHelper.fromArgb(nativePaint.color)
        val defaultColor = ColorDefaults.defaultColor
        if (!ColorEquality.areEqual(color, defaultColor)) {
            paint.updateColor(defaultColor)
        }
        val shader = holder?._dispatcher as Shader?
        if (paint.currentShader != shader) {
            paint.updateShader(shader)
        }
        // Example: a native alpha of 128 gives 128/255 ≈ 0.502, which differs from a requested
        // 0.5, so updateAlpha is called.
        if (nativePaint.alpha / 255.0f != alpha) {
            paint.updateAlpha(alpha)
        }
    }
}
