/*
 * Contract for creating sessions and requests as CoroutineStarter values, and for finding an
 * ActionHolder by URL and method.
 */
package unnamed;

public interface SessionFactory2 {

    CoroutineStarter createSession(long timestamp, Offsets error);

    CoroutineStarter createRequest(String method, String url, BatchLoader headers, long body);

    ActionHolder findHandler(String url, String method);
}
