/*
 * Fragment wrapper that passes an instance and a fragment class name to its base class.
 */
package unnamed;

public final class ScreenFragment extends FragmentBase {
    public ScreenFragment(androidx.fragment.app.p instance, String fragmentClassName) {
        super(instance, fragmentClassName);
    }
}
