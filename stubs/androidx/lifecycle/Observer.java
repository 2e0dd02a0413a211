// Stand-in for androidx.lifecycle.Observer (lifecycle-livedata, an AAR).
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
