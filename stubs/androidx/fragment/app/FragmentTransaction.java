// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX fragment, an AAR): adds, replaces and removes
// fragments, now or on the main thread's next turn; one put on the back stack is undone by popBackStack.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction implements FragmentManager.BackStackEntry {
    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();
    private final List<Runnable> undo = new ArrayList<>();
    private boolean toBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> {
            manager.add(fragment, containerViewId, tag);
            undo.add(0, () -> manager.remove(fragment));
        });
        return this;
    }

    /** Adds a new fragment of the class, made with its no-argument constructor, holding the arguments. */
    public FragmentTransaction add(int containerViewId, Class<? extends Fragment> fragmentClass, android.os.Bundle args, String tag) {
        return add(containerViewId, instantiate(fragmentClass, args), tag);
    }

    /** Replaces the container's fragments with a new one of the class, holding the arguments. */
    public FragmentTransaction replace(int containerViewId, Class<? extends Fragment> fragmentClass, android.os.Bundle args, String tag) {
        return replace(containerViewId, instantiate(fragmentClass, args), tag);
    }

    private static Fragment instantiate(Class<? extends Fragment> fragmentClass, android.os.Bundle args) {
        try {
            Fragment fragment = fragmentClass.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> {
            for (Fragment old : manager.getFragments()) {
                if (old.containerId == containerViewId) {
                    manager.remove(old);
                    Class<? extends Fragment> type = old.getClass();
                    android.os.Bundle args = old.getArguments();
                    String oldTag = old.getTag();
                    undo.add(0, () -> {
                        try {
                            Fragment again = type.getDeclaredConstructor().newInstance();
                            again.setArguments(args);
                            manager.add(again, containerViewId, oldTag);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
            manager.add(fragment, containerViewId, tag);
            undo.add(0, () -> manager.remove(fragment));
        });
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    private String name;

    public FragmentTransaction addToBackStack(String name) {
        toBackStack = true;
        this.name = name;
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        return this;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        return this;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    public int commit() {
        manager.post(this::run);
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        run();
    }

    public void commitNowAllowingStateLoss() {
        run();
    }

    private void run() {
        for (Runnable op : ops) op.run();
        if (toBackStack) manager.backStack.add(this);
    }

    /** Undoes what ran, the last step first. */
    void undo() {
        for (Runnable step : new ArrayList<>(undo)) step.run();
    }
}
