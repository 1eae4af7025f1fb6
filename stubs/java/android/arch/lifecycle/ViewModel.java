// Stand-in for android.arch.lifecycle:extensions ViewModel (not served here).
package android.arch.lifecycle;

/** Holds a screen's data; ViewModelProviders keeps one of each class per activity. */
public abstract class ViewModel {
}
