// Stand-in for android.arch.lifecycle:extensions ViewModelProviders (not served here).
package android.arch.lifecycle;

import android.support.v4.app.FragmentActivity;

import java.util.Map;
import java.util.WeakHashMap;

/** Gives each activity its own view models, kept as long as the activity is. */
public class ViewModelProviders {
    private static final Map<FragmentActivity, ViewModelProvider> PROVIDERS = new WeakHashMap<>();

    public static ViewModelProvider of(FragmentActivity activity) {
        // Keyed by activity instance, so a recreated activity gets new view models here, unlike
        // the library, which keeps them across configuration changes.
        ViewModelProvider provider = PROVIDERS.get(activity);
        if (provider == null) {
            provider = new ViewModelProvider();
            PROVIDERS.put(activity, provider);
        }
        return provider;
    }
}
