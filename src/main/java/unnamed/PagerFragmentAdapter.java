/*
 * Passes the host and body straight to PagerAdapterBase and adds nothing of its own.
 */
package unnamed;

public final class PagerFragmentAdapter extends PagerAdapterBase {
    public PagerFragmentAdapter(androidx.fragment.app.p host, String body) {
        super(host, body);
    }
}
