/*
 * Re-wraps a RemoteCallException as ApiErrorException with code -2 when the owner client is bound
 * and -9 when it is not. Other exceptions go to TaskCallback unchanged.
 */
package unnamed;

public abstract class TaskFailureHandler extends TaskCallback {

    public final ServiceClient owner;

    public TaskFailureHandler(ServiceClient owner, ResultSink elementAtOrNull) {
        super(elementAtOrNull);
        this.owner = owner;
    }

    @Override
    public final void onError(Exception exception) {
        if (exception instanceof RemoteCallException) {
            if (ServiceClient.isBound(owner)) {
                super.onError(new ApiErrorException(-2, exception));
                return;
            }
            super.onError(new ApiErrorException(-9, exception));
            return;
        }
        super.onError(exception);
    }
}
