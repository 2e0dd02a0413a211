// Stand-in for androidx.lifecycle.ViewModelStoreOwner (lifecycle-viewmodel, an AAR): an owner of view models.
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
