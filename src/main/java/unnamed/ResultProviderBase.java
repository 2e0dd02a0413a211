/*
 * Abstract Provider whose subclasses supply a ValueQuad through provideResult.
 */
package unnamed;

public abstract class ResultProviderBase implements Provider {
    public abstract ValueQuad provideResult();
}
