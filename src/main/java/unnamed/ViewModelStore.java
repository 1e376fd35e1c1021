/*
 * Holds ViewModels by string key and calls onCleared on each model it drops, whether through
 * replacement or clear.
 */
package unnamed;

import java.util.HashMap;

public class ViewModelStore {

    private final HashMap<String, ViewModel> viewModels = new HashMap<>();

    final void put(String key, ViewModel viewModel) {
        // Putting the same instance under its own key again still calls onCleared on it, though it
        // stays stored.
        ViewModel oldViewModel = viewModels.put(key, viewModel);
        if (oldViewModel != null) {
            oldViewModel.onCleared();
        }
    }

    final ViewModel get(String key) {
        return viewModels.get(key);
    }

    /**
     *  Clears internal storage and notifies ViewModels that they are no longer used.
     */
    public final void clear() {
        for (ViewModel vm : viewModels.values()) {
            vm.onCleared();
        }
        viewModels.clear();
    }
}
