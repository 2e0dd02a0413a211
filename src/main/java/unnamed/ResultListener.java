/*
 * Single-method callback that receives a Keychain together with a ResultData.
 */
package unnamed;

public interface ResultListener {

    public void onResult(Keychain keychain, ResultData t);
}
