// Stand-in for android.arch.lifecycle:livedata-core Observer (not served here).
package android.arch.lifecycle;

/** Receives the values of a LiveData. */
public interface Observer<T> {
    void onChanged(T t);
}
