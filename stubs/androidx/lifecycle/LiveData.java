// Stand-in for androidx.lifecycle.LiveData (lifecycle-livedata, an AAR): a value its observers hear while
// their owner is started; an owner's observers go when it is destroyed.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private Object value = NOT_SET;
    private int version;
    private final Map<Observer<? super T>, Binding> observers = new LinkedHashMap<>();

    private final class Binding implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        int seen = -1;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        boolean active() {
            return owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @SuppressWarnings("unchecked")
        void deliver() {
            if (value != NOT_SET && seen != version && active()) {
                seen = version;
                observer.onChanged((T) value);
            }
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeObserver(observer);
            } else {
                deliver();
            }
        }
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        Binding binding = new Binding(owner, observer);
        observers.put(observer, binding);
        owner.getLifecycle().addObserver(binding);
    }

    public void observeForever(Observer<? super T> observer) {
        Binding binding = new Binding(null, observer);
        observers.put(observer, binding);
        binding.deliver();
    }

    public void removeObserver(Observer<? super T> observer) {
        Binding binding = observers.remove(observer);
        if (binding != null && binding.owner != null) binding.owner.getLifecycle().removeObserver(binding);
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return value == NOT_SET ? null : (T) value;
    }

    protected void setValue(T newValue) {
        value = newValue;
        version++;
        for (Binding binding : new java.util.ArrayList<>(observers.values())) binding.deliver();
    }

    protected void postValue(T newValue) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> setValue(newValue));
    }
}
