/*
 * Immutable value holder pairing two size lists with three frame-rate limits, with value-based
 * equality so two results with equal lists and equal numbers compare and hash alike. Fields are
 * set once in the constructor and never reassigned, and the lists are stored exactly as the caller
 * passed them.
 */
package unnamed;

import java.util.List;

public final class BestSizesAndMaxFps {
    public final List bestSizes;
    public final List bestSizesForStreamUseCase;
    public final int maxFpsForBestSizes;
    public final int maxFpsForStreamUseCase;
    public final int maxFpsForAllSizes;

    public BestSizesAndMaxFps(List bestSizes, List bestSizesForStreamUseCase, int maxFpsForBestSizes, int maxFpsForStreamUseCase, int maxFpsForAllSizes) {
        this.bestSizes = bestSizes;
        this.bestSizesForStreamUseCase = bestSizesForStreamUseCase;
        this.maxFpsForBestSizes = maxFpsForBestSizes;
        this.maxFpsForStreamUseCase = maxFpsForStreamUseCase;
        this.maxFpsForAllSizes = maxFpsForAllSizes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BestSizesAndMaxFps) {
            BestSizesAndMaxFps bestSizesAndMaxFpsForConfigs = (BestSizesAndMaxFps) obj;
            // A null list matches only a null list. Non-null lists compare with List.equals, so
            // two different list objects with the same elements in the same order count as equal.
            // All three ints must then match exactly.
            return (this.bestSizes == null ? bestSizesAndMaxFpsForConfigs.bestSizes == null : this.bestSizes.equals(bestSizesAndMaxFpsForConfigs.bestSizes)) && (this.bestSizesForStreamUseCase == null ? bestSizesAndMaxFpsForConfigs.bestSizesForStreamUseCase == null : this.bestSizesForStreamUseCase.equals(bestSizesAndMaxFpsForConfigs.bestSizesForStreamUseCase)) && this.maxFpsForBestSizes == bestSizesAndMaxFpsForConfigs.maxFpsForBestSizes && this.maxFpsForStreamUseCase == bestSizesAndMaxFpsForConfigs.maxFpsForStreamUseCase && this.maxFpsForAllSizes == bestSizesAndMaxFpsForConfigs.maxFpsForAllSizes;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by an XOR followed by a multiply by 1000003, so a null list
        // contributes 0 and swapping two field values changes the result; every field used in
        // equals feeds in here too.
        int hashCode = ((this.bestSizes == null ? 0 : this.bestSizes.hashCode()) ^ 1000003) * 1000003;
        hashCode = ((((this.bestSizesForStreamUseCase != null ? this.bestSizesForStreamUseCase.hashCode() : 0) ^ hashCode) * 1000003 ^ this.maxFpsForBestSizes) * 1000003 ^ this.maxFpsForStreamUseCase) * 1000003;
        return this.maxFpsForAllSizes ^ hashCode;
    }

    @Override
    public final String toString() {
        return "BestSizesAndMaxFpsForConfigs{bestSizes=" + this.bestSizes + ", bestSizesForStreamUseCase=" + this.bestSizesForStreamUseCase + ", maxFpsForBestSizes=" + this.maxFpsForBestSizes + ", maxFpsForStreamUseCase=" + this.maxFpsForStreamUseCase + ", maxFpsForAllSizes=" + this.maxFpsForAllSizes + "}";
    }
}
