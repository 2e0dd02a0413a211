// Stand-in for androidx.lifecycle.LifecycleOwner (AndroidX): something with a lifecycle.
package androidx.lifecycle;

public interface LifecycleOwner {
}
