// Stand-in for androidx.core.util.Consumer (AndroidX core): takes one value.
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
