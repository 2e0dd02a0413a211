/*
 * Describes a quadrilateral region inside a BitMatrix by its four corner points and an integer
 * bounding box. If either the left pair or the right pair of corners is missing, that side is
 * synthesized at the image's edge. The copy constructor shares the same point and matrix
 * references.
 */
package unnamed;

public final class CornerPoints {
    public final Point bottomLeft;
    public final Point bottomRight;
    public final BitMatrix bitMatrix;
    public final Point topLeft;
    public final Point topRight;
    public final int minX;
    public final int maxX;
    public final int minY;
    public final int maxY;

    public CornerPoints(BitMatrix bitMatrix, Point point, Point point2, Point point3, Point point4) throws PreallocatedException {
        // z means the left pair is incomplete, and z2 means the right pair is incomplete.
        boolean z = point == null || point2 == null;
        boolean z2 = point3 == null || point4 == null;
        if (z && z2) {
            // With no complete side there is nothing to extrapolate from, so a shared preallocated
            // exception is thrown.
            throw PreallocatedException.getInstance();
        }
        // Example with width 100, topLeft (10,5), bottomLeft (12,80) and no right points. The
        // right side becomes (99,5) and (99,80). The bounds then come out as minX 10, maxX 99,
        // minY 5, maxY 80.
        if (z) {
            point = new Point(0.0f, point3.y);
            point2 = new Point(0.0f, point4.y);
        } else if (z2) {
            point3 = new Point(bitMatrix.width - 1, point.y);
            point4 = new Point(bitMatrix.width - 1, point2.y);
        }
        this.bitMatrix = bitMatrix;
        this.topLeft = point;
        this.bottomLeft = point2;
        this.topRight = point3;
        this.bottomRight = point4;
        // Casting to int truncates fractional coordinates toward zero.
        this.minX = (int) Math.min(point.x, point2.x);
        this.maxX = (int) Math.max(point3.x, point4.x);
        this.minY = (int) Math.min(point.y, point3.y);
        this.maxY = (int) Math.max(point2.y, point4.y);
    }

    public CornerPoints(CornerPoints cornerPoints) {
        this.bitMatrix = cornerPoints.bitMatrix;
        this.topLeft = cornerPoints.topLeft;
        this.bottomLeft = cornerPoints.bottomLeft;
        this.topRight = cornerPoints.topRight;
        this.bottomRight = cornerPoints.bottomRight;
        this.minX = cornerPoints.minX;
        this.maxX = cornerPoints.maxX;
        this.minY = cornerPoints.minY;
        this.maxY = cornerPoints.maxY;
    }
}
