/*
 * Result object holding one packed ARGB int, with a fixed default value.
 */
package unnamed;

public final class ArgbColor extends WorkerResult {
    public final int argb;

    public ArgbColor(int argb) {
        this.argb = argb;
    }

    public ArgbColor() {
        this(-256);
    }
}
