package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

/**
 * Provider that answers credential get, create and clear requests.
 */
public interface CredentialProvider {

    /**
     * Reports whether this provider can serve requests on the current device. Get and create
     * receive a Context, but clear does not.
     */
    boolean isAvailableOnDevice();

    /**
     * Handles a request to get a credential.
     *
     * @param context        The context of the request.
     * @param request        The credential request.
     * @param signal         The cancellation signal of this operation.
     * @param executor       The executor for the callback.
     * @param callback       The callback that receives the outcome.
     */
    void onGetCredential(Context context, GetRequest request, CancellationSignal signal, Executor executor, ResultCallback callback);

    /**
     * Handles a request to create a credential.
     *
     * @param context        The context of the request.
     * @param request        The credential creation request.
     * @param signal         The cancellation signal of this operation.
     * @param executor       The executor for the callback.
     * @param callback       The callback that receives the outcome.
     */
    void onCreateCredential(Context context, CreateRequest request, CancellationSignal signal, Executor executor, ResultCallback callback);

    /**
     * Handles a request to clear the credential state.
     *
     * @param request  The clear request.
     * @param signal   The cancellation signal of this operation.
     * @param executor The executor for the callback.
     * @param callback The callback that receives the outcome.
     */
    void onClearCredential(ClearRequest request, CancellationSignal signal, Executor executor, ResultCallback callback);
}
