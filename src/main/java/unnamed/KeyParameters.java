/*
 * Immutable value holder that pairs a key type with a BigInteger, a ParamSet and a size, and
 * exposes them through the BaseParams getters.
 */
package unnamed;

import java.math.BigInteger;

public final class KeyParameters
        extends BaseParams {
    
    public final KeyType keyType;
    public final BigInteger value;
    public final ParamSet paramSet;
    public final Integer size;
    
    public KeyParameters(KeyType keyType, BigInteger sharedSecret, ParamSet paramSet, Integer size) {
        this.keyType = keyType;
        // Stores the constructor's sharedSecret argument as is; none of the getters in this class
        // returns it.
        this.value = sharedSecret;
        this.paramSet = paramSet;
        this.size = size;
    }
    
    @Override
    public final KeyTypeRef getKeyType() {
        return this.keyType;
    }
    
    @Override
    public final Integer getSize() {
        return this.size;
    }
    
    @Override
    public final ParamSet getParamSet() {
        return this.paramSet;
    }
    
}
