// Stand-in for androidx.fragment.app.Fragment (AndroidX fragment, an AAR): a part of an activity's screen
// with its own lifecycle, view, arguments, view models and child fragments, driven by its FragmentManager.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

public class Fragment implements LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory,
    SavedStateRegistryOwner {

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private LifecycleRegistry viewLifecycle;
    private final LifecycleOwner viewLifecycleOwner = () -> viewLifecycle != null ? viewLifecycle : lifecycle;
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private final androidx.lifecycle.MutableLiveData<LifecycleOwner> viewLifecycleOwnerLiveData = new androidx.lifecycle.MutableLiveData<>();
    private Bundle arguments;
    FragmentActivity activity;
    FragmentManager parentManager;
    private FragmentManager childManager;
    View view;
    int containerId;
    String tag;
    boolean added;

    public Fragment() {
    }

    // ---- arguments and hosts ----

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final Bundle requireArguments() {
        if (arguments == null) throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        return arguments;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public final FragmentActivity requireActivity() {
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    /** Whether the system would explain [permission] before asking again: the host activity's answer. */
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return activity != null && activity.shouldShowRequestPermissionRationale(permission);
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }

    public final Fragment getParentFragment() {
        return parentManager == null ? null : parentManager.parent;
    }

    public final Fragment requireParentFragment() {
        Fragment parent = getParentFragment();
        if (parent == null) throw new IllegalStateException("Fragment " + this + " is not a child Fragment.");
        return parent;
    }

    public final FragmentManager getParentFragmentManager() {
        if (parentManager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return parentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        // Before attachment this stub builds a manager with a null host; AndroidX throws
        // IllegalStateException instead.
        if (childManager == null) childManager = new FragmentManager(activity, this);
        return childManager;
    }

    public final boolean isAdded() {
        return added;
    }

    /** Added, with a view that is shown. */
    public final boolean isVisible() {
        // There is no hidden-state or window-token check in this stub; AndroidX also needs the
        // fragment not hidden and its view attached to a window.
        return added && view != null && view.getVisibility() == View.VISIBLE;
    }

    public final boolean isResumed() {
        return lifecycle.getCurrentState() == Lifecycle.State.RESUMED;
    }

    public final int getId() {
        return containerId;
    }

    public final String getTag() {
        return tag;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final LayoutInflater getLayoutInflater() {
        // This stub makes a fresh inflater from the context each time; AndroidX caches the one
        // from onGetLayoutInflater.
        return LayoutInflater.from(requireContext());
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        return view;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    // ---- lifecycle owners ----

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (view == null) throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        return viewLifecycleOwner;
    }

    /** The view's lifecycle owner each time a view is made, null when it goes. */
    public androidx.lifecycle.LiveData<LifecycleOwner> getViewLifecycleOwnerLiveData() {
        return viewLifecycleOwnerLiveData;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                try {
                    // Only no-argument constructors work in this stub; the AndroidX default
                    // factory also builds AndroidViewModel and SavedStateHandle-taking models.
                    return modelClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
        };
    }

    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        // Always empty in this stub; AndroidX supplies the application, the fragment as
        // saved-state and view-model store owner, and its arguments.
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    // ---- callbacks ----

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    // ---- driven by the manager ----

    /** Attach, create, make the view in the container and bring the fragment to the given state. */
    void performAdd(FragmentActivity host, FragmentManager manager, ViewGroup container) {
        activity = host;
        parentManager = manager;
        added = true;
        onAttach(host);
        // Saved state is always null in this stub; AndroidX passes the bundle saved before
        // recreation.
        onCreate(null);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        View created = onCreateView(LayoutInflater.from(host), container, null);
        if (created != null) {
            view = created;
            // This stub sets no view-tree owners; AndroidX sets the view-tree lifecycle,
            // view-model store and saved-state registry owners on the view.
            viewLifecycle = new LifecycleRegistry(viewLifecycleOwner);
            if (container != null) container.addView(created);
            onViewCreated(created, null);
            viewLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            // This stub publishes the owner after onViewCreated; AndroidX sets this live data
            // before onViewCreated runs.
            viewLifecycleOwnerLiveData.setValue(viewLifecycleOwner);
        }
        if (childManager != null) childManager.moveTo(Lifecycle.State.CREATED);
    }

    /** Follows the host's state between created and resumed. */
    void moveTo(Lifecycle.State target) {
        Lifecycle.State state = lifecycle.getCurrentState();
        if (state.compareTo(target) < 0) {
            if (state.compareTo(Lifecycle.State.STARTED) < 0 && target.isAtLeast(Lifecycle.State.STARTED)) {
                onStart();
                lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
                if (viewLifecycle != null) viewLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
            }
            if (target == Lifecycle.State.RESUMED) {
                onResume();
                lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                if (viewLifecycle != null) viewLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            }
        } else if (state.compareTo(target) > 0) {
            if (state == Lifecycle.State.RESUMED) {
                if (viewLifecycle != null) viewLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                onPause();
            }
            if (lifecycle.getCurrentState() == Lifecycle.State.STARTED && !target.isAtLeast(Lifecycle.State.STARTED)) {
                if (viewLifecycle != null) viewLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                onStop();
            }
        }
        if (childManager != null) childManager.moveTo(target);
    }

    /** Takes the fragment down: its children, view, model store, then itself. */
    void performRemove() {
        if (childManager != null) childManager.destroyAll();
        moveTo(Lifecycle.State.CREATED);
        if (view != null) {
            if (viewLifecycle != null) viewLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            onDestroyView();
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            view = null;
            viewLifecycle = null;
            viewLifecycleOwnerLiveData.setValue(null);
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        viewModelStore.clear();
        onDestroy();
        onDetach();
        added = false;
    }
}
