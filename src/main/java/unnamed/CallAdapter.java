/*
 * Converts a NetworkCall into some other object through adapt and reports a response Type through
 * responseType.
 */
package unnamed;

import java.lang.reflect.Type;

public interface CallAdapter {

    Object adapt(NetworkCall call);

    Type responseType();
}
