/*
 * ActionData subtype adding nothing; it passes config and context to the parent.
 */
package unnamed;

public final class ForwardingRequest extends ActionData {
    public ForwardingRequest(RequestConfig requestConfig, RequestContext requestContext) {
        super(requestConfig, requestContext);
    }
}
