// Stand-in for android.arch.lifecycle:extensions ViewModel (not served here).
package android.arch.lifecycle;

/** Holds screen data across configuration changes; see ViewModelProviders for its lifetime. */
public abstract class ViewModel {

    /** Called once when the owner that kept this view model is gone for good. */
    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
