/*
 * Adapter that hands its AdapterSource straight to BaseAdapter2 and adds nothing else.
 */
package unnamed;

public final class WrappedSourceAdapter extends BaseAdapter2 {

    public WrappedSourceAdapter(AdapterSource source) {
        super(source);
    }

}
