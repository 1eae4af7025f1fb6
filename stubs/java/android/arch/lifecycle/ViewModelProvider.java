// Stand-in for android.arch.lifecycle:extensions ViewModelProvider (not served here).
package android.arch.lifecycle;

import java.util.HashMap;
import java.util.Map;

/** Hands out one view model per class for one activity. */
public class ViewModelProvider {
    private final Map<Class<?>, ViewModel> viewModels = new HashMap<>();

    public <T extends ViewModel> T get(Class<T> modelClass) {
        ViewModel viewModel = viewModels.get(modelClass);
        if (viewModel == null) {
            try {
                viewModel = modelClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            viewModels.put(modelClass, viewModel);
        }
        return modelClass.cast(viewModel);
    }
}
