/*
 * Declares the drawing surface that renderers use: clipping, drawing shapes, images and paths,
 * save/restore and push/pop stacks, and matrix transforms (rotate, scale, translate, or a raw
 * float array).
 */
package unnamed;

public interface DrawScope {
    void clipPath(Path2 path2);

    void clipRect(float f, float f2, float f3, float f4, int i);

    void drawArc(float f, float f2, float f3, float f4, float f5, float f6, DrawPaint paint);

    void drawCircle(float f, long j, DrawPaint paint);

    void drawImage(ImageBitmapCache imageBitmapCache, DrawPaint paint);

    void drawImageRect(ImageBitmapCache imageBitmapCache, long j, long j2, long j3, DrawPaint paint);

    void drawLine(long j, long j2, DrawPaint paint);

    void drawPath(Path2 path2, DrawPaint paint);

    void drawRect(float f, float f2, float f3, float f4, DrawPaint paint);

    void drawRectWithBounds(WorkInfoResult workInfoResult, DrawPaint paint);

    void drawRoundRect(float f, float f2, float f3, float f4, float f5, float f6, DrawPaint paint);

    void pop();

    void push();

    void restore();

    void rotate(float f);

    void save();

    void scale(float f, float f2);

    void transform(float[] fArr);

    void translate(float f, float f2);

    /**
     * Clips to a bounds object by passing its left, top, right and bottom edges to clipRect in
     * that order, with the constant 1 as the final int argument.
     */
    static void clipToRect(DrawScope drawScope, WorkInfoResult workInfoResult) {
        drawScope.clipRect(workInfoResult.left, workInfoResult.top, workInfoResult.right, workInfoResult.bottom, 1);
    }
}
