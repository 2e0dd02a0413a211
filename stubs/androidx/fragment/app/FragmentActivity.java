// Stand-in for AndroidX's FragmentActivity: the activity base that AppCompatActivity extends and the biometric prompt is shown on;
// its fragment manager's fragments follow its lifecycle, and back pops its back stack first (as the
// fragment manager's OnBackPressedCallback does).
package androidx.fragment.app;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public class FragmentActivity extends ComponentActivity {
    private FragmentManager fragments;

    public FragmentManager getSupportFragmentManager() {
        if (fragments == null) {
            FragmentManager manager = new FragmentManager(this, null);
            fragments = manager;
            getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    manager.destroyAll();
                } else {
                    manager.moveTo(event.getTargetState());
                }
            });
        }
        return fragments;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        if (fragments == null || !fragments.popBackStackImmediate()) super.onBackPressed();
    }
}
