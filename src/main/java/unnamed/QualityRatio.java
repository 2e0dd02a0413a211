/*
 * Immutable pair of a non-null quality and an int aspect ratio, with value equality, hashing and
 * text over both fields.
 */
package unnamed;

public final class QualityRatio {
    public final Quality quality;
    public final int aspectRatio;

    public QualityRatio(Quality quality, int i) {
        if (quality == null) {
            ErrorLogger.fail("Null quality");
            // If fail returns normally, throw null raises a NullPointerException, so construction
            // with a null quality never completes.
            throw null;
        }
        this.quality = quality;
        this.aspectRatio = i;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof QualityRatio) {
            QualityRatio qualityRatio = (QualityRatio) obj;
            // Both fields must match; quality uses its own equals, the ratio plain int comparison.
            if (this.quality.equals(qualityRatio.quality) && this.aspectRatio == qualityRatio.aspectRatio) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the quality hash with the 1000003 multiplier, then XORs in the ratio, so equal
        // objects always hash equally.
        return ((this.quality.hashCode() ^ 1000003) * 1000003) ^ this.aspectRatio;
    }

    public final String toString() {
        StringBuilder q = new StringBuilder("QualityRatio{quality=");
        q.append(this.quality);
        q.append(", aspectRatio=");
        return MathOps.appendWithSuffix(this.aspectRatio, "}", q);
    }
}
