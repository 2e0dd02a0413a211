/*
 * Immutable key that pairs an Android Context with optional HermeticFileOverrides. equals,
 * hashCode and toString all accept null overrides. context must not be null, because all three
 * call methods on it.
 */
package unnamed;

import android.content.Context;

public final class FlagsContext {
    public final Context context;
    public final HermeticFileOverrides hermeticFileOverrides;

    public FlagsContext(Context context, HermeticFileOverrides hermeticFileOverrides) {
        this.context = context;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FlagsContext)) {
            return false;
        }
        FlagsContext flagsContext = (FlagsContext) obj;
        if (!this.context.equals(flagsContext.context)) {
            return false;
        }
        HermeticFileOverrides hermeticFileOverrides = flagsContext.hermeticFileOverrides;
        HermeticFileOverrides hermeticFileOverrides2 = this.hermeticFileOverrides;
        // The overrides match when both are null, or when equals says they are equal.
        return hermeticFileOverrides2 == null ? hermeticFileOverrides == null : hermeticFileOverrides2.equals(hermeticFileOverrides);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes the context hash h as (h ^ 1000003) * 1000003; the trailing ^ 0 leaves it
        // unchanged. With null overrides that is the final hash; otherwise the overrides hash is
        // XORed in.
        int hashCode = ((this.context.hashCode() ^ 1000003) * 1000003) ^ 0;
        HermeticFileOverrides hermeticFileOverrides = this.hermeticFileOverrides;
        return (hermeticFileOverrides == null ? 0 : hermeticFileOverrides.hashCode()) ^ hashCode;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "FlagsContext{context=" + this.context.toString() + ", hermeticFileOverrides=" + String.valueOf(this.hermeticFileOverrides) + "}";
    }
}
