/*
 * Wraps 16 floats as a 4x4 matrix and offers helpers that work on raw FloatArray values in place.
 * Translation sits at indices 12 and 13 and the perspective terms at 3, 7 and 15, so a point maps
 * to x' = (m0*x + m4*y + m12) / w. Every helper returns without change when an array has fewer
 * than 16 entries.
 */
package unnamed

/*
 * 4x4 transformation matrix backed by 16 floats.
 */
@JvmInline
value class Matrix4(val values: FloatArray) {

    /**
     * Prints four lines of four values, indices 0 to 3 first; trimMargin strips the indentation
     * and leading bar, so each line keeps only its trailing bar.
     */
    override fun toString(): String {
        val m = values
        return """
            |${m[0]} ${m[1]} ${m[2]} ${m[3]}|
            |${m[4]} ${m[5]} ${m[6]} ${m[7]}|
            |${m[8]} ${m[9]} ${m[10]} ${m[11]}|
            |${m[12]} ${m[13]} ${m[14]} ${m[15]}|
        """.trimMargin()
    }

    companion object {

        /**
         * A fresh array is built on each read, so a caller may mutate the result without affecting
         * later reads.
         */
        val Identity: FloatArray
            get() = floatArrayOf(
                1f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f,
                0f, 0f, 1f, 0f,
                0f, 0f, 0f, 1f,
            )

        /**
         * Takes a point packed as two float bit patterns, x in the high 32 bits and y in the low
         * 32, and returns the result packed the same way; with identity plus m12 = 5, the point
         * (2, 3) becomes (7, 3).
         */
        fun transformPacked(rawPoint: Long, matrix: FloatArray): Long {
            if (matrix.size < 16) return rawPoint

            val scaleX = matrix[0]
            val skewY = matrix[1]
            val perspectiveX = matrix[3]
            val skewX = matrix[4]
            val scaleY = matrix[5]
            val perspectiveY = matrix[7]
            val translationX = matrix[12]
            val translationY = matrix[13]
            val w0 = matrix[15]

            val x = Float.fromBits((rawPoint shr 32).toInt())
            val y = Float.fromBits((rawPoint and 0xFFFFFFFFL).toInt())

            val w = 1f / (perspectiveX * x + perspectiveY * y + w0)
            // A zero denominator makes w infinite, and invW then becomes 0, so a finite point maps
            // to (0, 0) instead of to infinity.
            val invW = if (w.isFinite()) w else 0f

            val outX = (scaleX * x + skewX * y + translationX) * invW
            val outY = (skewY * x + scaleY * y + translationY) * invW

            val bitsX = outX.toRawBits().toLong()
            val bitsY = outY.toRawBits().toLong()

            // toLong sign-extends, so for a negative outY the mask stops its set upper bits from
            // overwriting the x half.
            return (bitsX shl 32) or (bitsY and 0xFFFFFFFFL)
        }

        /**
         * Replaces the bounds with the axis-aligned box holding all four transformed corners,
         * using the same projection as transformPacked.
         */
        fun transformBounds(
            matrix: FloatArray,
            boundsScope: Bounds
        ) {
            if (matrix.size < 16) return

            val a = matrix[0]   // m00
            val b = matrix[1]   // m01
            val d = matrix[3]   // m03
            val e = matrix[4]   // m04
            val f = matrix[5]   // m05
            val h = matrix[7]   // m07
            val tx = matrix[12]
            val ty = matrix[13]
            val wCoeff = matrix[15]

            val leftX = boundsScope.left
            val topY = boundsScope.top
            val rightX = boundsScope.right
            val bottomY = boundsScope.bottom

            fun transformPoint(x: Float, y: Float): Pair<Float, Float> {
                val w = 1f / (d * x + h * y + wCoeff)
                val invW = if (w.isFinite()) w else 0f

                val newX = (a * x + e * y + tx) * invW
                val newY = (b * x + f * y + ty) * invW

                return newX to newY
            }

            val (x0, y0) = transformPoint(leftX, topY)
            val (x1, y1) = transformPoint(rightX, topY)
            val (x2, y2) = transformPoint(leftX, bottomY)
            val (x3, y3) = transformPoint(rightX, bottomY)

            // Corners can swap sides, hence min and max; with m0 = -1, left 0 and right 10 map to
            // 0 and -10, giving left -10 and right 0.
            val newLeft = minOf(x0, x1, x2, x3)
            val newTop = minOf(y0, y1, y2, y3)
            val newRight = maxOf(x0, x1, x2, x3)
            val newBottom = maxOf(y0, y1, y2, y3)

            boundsScope.left = newLeft
            boundsScope.top = newTop
            boundsScope.right = newRight
            boundsScope.bottom = newBottom
        }

        fun setIdentity(m: FloatArray) {
            if (m.size < 16) return

            m[0] = 1f
            m[1] = 0f
            m[2] = 0f
            m[3] = 0f
            m[4] = 0f
            m[5] = 1f
            m[6] = 0f
            m[7] = 0f
            m[8] = 0f
            m[9] = 0f
            m[10] = 1f
            m[11] = 0f
            m[12] = 0f
            m[13] = 0f
            m[14] = 0f
            m[15] = 1f
        }

        // lhs = lhs * rhs; every product is computed before lhs is overwritten
        fun multiply(lhs: FloatArray, rhs: FloatArray) {
            if (lhs.size < 16 || rhs.size < 16) return

            // Each entry is v[4i+j] = sum over k of lhs[4i+k] * rhs[4k+j].
            val v0 = lhs[0] * rhs[0] + lhs[1] * rhs[4] + lhs[2] * rhs[8] + lhs[3] * rhs[12]
            val v1 = lhs[0] * rhs[1] + lhs[1] * rhs[5] + lhs[2] * rhs[9] + lhs[3] * rhs[13]
            val v2 = lhs[0] * rhs[2] + lhs[1] * rhs[6] + lhs[2] * rhs[10] + lhs[3] * rhs[14]
            val v3 = lhs[0] * rhs[3] + lhs[1] * rhs[7] + lhs[2] * rhs[11] + lhs[3] * rhs[15]
            val v4 = lhs[4] * rhs[0] + lhs[5] * rhs[4] + lhs[6] * rhs[8] + lhs[7] * rhs[12]
            val v5 = lhs[4] * rhs[1] + lhs[5] * rhs[5] + lhs[6] * rhs[9] + lhs[7] * rhs[13]
            val v6 = lhs[4] * rhs[2] + lhs[5] * rhs[6] + lhs[6] * rhs[10] + lhs[7] * rhs[14]
            val v7 = lhs[4] * rhs[3] + lhs[5] * rhs[7] + lhs[6] * rhs[11] + lhs[7] * rhs[15]
            val v8 = lhs[8] * rhs[0] + lhs[9] * rhs[4] + lhs[10] * rhs[8] + lhs[11] * rhs[12]
            val v9 = lhs[8] * rhs[1] + lhs[9] * rhs[5] + lhs[10] * rhs[9] + lhs[11] * rhs[13]
            val v10 = lhs[8] * rhs[2] + lhs[9] * rhs[6] + lhs[10] * rhs[10] + lhs[11] * rhs[14]
            val v11 = lhs[8] * rhs[3] + lhs[9] * rhs[7] + lhs[10] * rhs[11] + lhs[11] * rhs[15]
            val v12 = lhs[12] * rhs[0] + lhs[13] * rhs[4] + lhs[14] * rhs[8] + lhs[15] * rhs[12]
            val v13 = lhs[12] * rhs[1] + lhs[13] * rhs[5] + lhs[14] * rhs[9] + lhs[15] * rhs[13]
            val v14 = lhs[12] * rhs[2] + lhs[13] * rhs[6] + lhs[14] * rhs[10] + lhs[15] * rhs[14]
            val v15 = lhs[12] * rhs[3] + lhs[13] * rhs[7] + lhs[14] * rhs[11] + lhs[15] * rhs[15]

            lhs[0] = v0
            lhs[1] = v1
            lhs[2] = v2
            lhs[3] = v3
            lhs[4] = v4
            lhs[5] = v5
            lhs[6] = v6
            lhs[7] = v7
            lhs[8] = v8
            lhs[9] = v9
            lhs[10] = v10
            lhs[11] = v11
            lhs[12] = v12
            lhs[13] = v13
            lhs[14] = v14
            lhs[15] = v15
        }

        /**
         * Gives m the value T times m by multiply's formula, where T is the identity with tx at 12
         * and ty at 13; only entries 12 to 15 change, and an identity m with tx 5 and ty 2 ends
         * with m12 = 5 and m13 = 2.
         */
        inline fun translate(m: FloatArray, tx: Float, ty: Float) {
            if (m.size < 16) return


            m[12] = m[0] * tx + m[4] * ty + m[8] * 0f + m[12]
            m[13] = m[1] * tx + m[5] * ty + m[9] * 0f + m[13]
            m[14] = m[2] * tx + m[6] * ty + m[10] * 0f + m[14]
            m[15] = m[3] * tx + m[7] * ty + m[11] * 0f + m[15]
        }

    }

}
