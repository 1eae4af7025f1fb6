// Stand-in for android.arch.lifecycle:livedata-core LiveData (not served here).
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a value. Each observer gets every value set while its owner is at least STARTED, the
 * latest value when its owner starts, and is dropped when its owner is destroyed.
 */
public abstract class LiveData<T> {
    private final List<Binding> bindings = new ArrayList<>();
    private T data;
    private int version;

    public T getValue() {
        return data;
    }

    public void observe(LifecycleOwner owner, Observer<T> observer) {
        Binding binding = new Binding(owner, observer);
        bindings.add(binding);
        owner.getLifecycle().addObserver(binding);
    }

    /**
     * No main-thread check here, unlike LiveData, which throws when setValue runs off the main
     * thread.
     */
    protected void setValue(T value) {
        data = value;
        version++;
        for (Binding binding : new ArrayList<>(bindings)) {
            binding.deliver();
        }
    }

    private class Binding implements GenericLifecycleObserver {
        final LifecycleOwner owner;
        final Observer<T> observer;
        int seenVersion;

        Binding(LifecycleOwner owner, Observer<T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        void deliver() {
            if (seenVersion != version && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                seenVersion = version;
                observer.onChanged(data);
            }
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                bindings.remove(this);
                source.getLifecycle().removeObserver(this);
            } else {
                deliver();
            }
        }
    }
}
