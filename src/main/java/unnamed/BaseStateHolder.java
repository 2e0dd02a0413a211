/*
 * Final subclass that hands a biometric error code to its base constructor.
 */
package unnamed;

public final class BaseStateHolder extends StateHolderBase {

    public BaseStateHolder(BiometricErrorCode biometricErrorCode) {
        super(biometricErrorCode);
    }
}
