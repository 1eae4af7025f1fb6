// Stand-in for android.arch.lifecycle:extensions ViewModelProviders (not served here).
package android.arch.lifecycle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Gives each activity or fragment its own view models. They are kept in a retained, view-less
 * fragment, so they survive a configuration change and are cleared when the owner is finished.
 */
public class ViewModelProviders {
    private static final String TAG = "android.arch.lifecycle.ViewModelProviders.Holder";
    /** Holders already looked up by a live owner; covers the time before the add commits. */
    private static final Map<LifecycleOwner, Holder> HOLDERS = new WeakHashMap<>();

    public static ViewModelProvider of(FragmentActivity activity) {
        return new ViewModelProvider(holder(activity, activity.getSupportFragmentManager()).viewModels);
    }

    public static ViewModelProvider of(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
        return new ViewModelProvider(holder(fragment, fragment.getChildFragmentManager()).viewModels);
    }

    private static Holder holder(LifecycleOwner owner, FragmentManager fragmentManager) {
        Holder holder = HOLDERS.get(owner);
        if (holder != null) {
            return holder;
        }
        Fragment found = fragmentManager.findFragmentByTag(TAG);
        if (found instanceof Holder) {
            holder = (Holder) found;
        } else {
            holder = new Holder();
            fragmentManager.beginTransaction().add(holder, TAG).commitAllowingStateLoss();
        }
        if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            HOLDERS.put(owner, holder);
            owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        HOLDERS.remove(source);
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
        return holder;
    }

    /**
     * Retained across configuration changes, so onDestroy runs only when its activity (or parent
     * fragment) finishes for good; that is when the view models are cleared.
     */
    public static class Holder extends Fragment {
        final Map<String, ViewModel> viewModels = new HashMap<>();

        public Holder() {
            setRetainInstance(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            for (ViewModel viewModel : viewModels.values()) {
                viewModel.clear();
            }
            viewModels.clear();
        }
    }
}
