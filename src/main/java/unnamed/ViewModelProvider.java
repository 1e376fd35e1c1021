package unnamed;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

/**
 * Hands out ViewModels, reusing the instance kept in the store under a key and creating one
 * through the factory only when none fits.
 */
public class ViewModelProvider {

    /**
     * Implementations of {@code Factory} interface are responsible to instantiate ViewModels.
     */
    public interface Factory {
        /**
         * Creates a new instance of the given {@code Class}.
         *
         * @param modelClass a {@code Class} whose instance is requested
         * @param <T> The type parameter for the ViewModel.
         * @return a newly created ViewModel
         */
        @NonNull
        <T extends ViewModel> T create(@NonNull Class<T> modelClass);
    }

    private final Factory factory;
    private final ViewModelStore store;

    /**
     * Creates {@code ViewModelProvider}, which will create {@code ViewModels} via the given
     * {@code Factory} and retain them in the given {@code ViewModelStore}.
     *
     * @param store   {@code ViewModelStore} where ViewModels will be stored.
     * @param factory a {@code Factory} instance that will be used to instantiate
     *                new ViewModels.
     */
    public ViewModelProvider(@NonNull ViewModelStore store, @NonNull Factory factory) {
        this.factory = factory;
        this.store = store;
    }

    /**
     * Returns an existing ViewModel or creates a new one, keyed by the canonical name of
     * the given class.
     *
     * @param modelClass The class of the ViewModel to create an instance of it if it is not
     *                   present.
     * @param <T>        The type parameter for the ViewModel.
     * @return A ViewModel that is an instance of the given type {@code T}.
     */
    @MainThread
    @NonNull
    public <T extends ViewModel> T get(@NonNull Class<T> modelClass) {
        // Local and anonymous classes have no canonical name, so they cannot yield a stable key.
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The fixed prefix keeps class-derived keys apart from keys callers pass to get(String,
        // Class).
        return get("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
    }

    /**
     * Returns an existing ViewModel or creates a new one, associated with the given key in
     * the {@link ViewModelStore}.
     *
     * @param key        The key to use to identify the ViewModel.
     * @param modelClass The class of the ViewModel to create an instance of it if it is not
     *                   present.
     * @param <T>        The type parameter for the ViewModel.
     * @return A ViewModel that is an instance of the given type {@code T}.
     */
    @MainThread
    @NonNull
    public <T extends ViewModel> T get(@NonNull String key, @NonNull Class<T> modelClass) {
        T viewModel = (T) store.get(key);
        // isInstance is false for null, so a missing entry and an entry of another type both fall
        // through to creation.
        if (modelClass.isInstance(viewModel)) {
            //noinspection unchecked
            return viewModel;
        }
        viewModel = factory.create(modelClass);
        // Replaces whatever was stored under this key, including an entry of a different type.
        store.put(key, viewModel);
        //noinspection unchecked
        return viewModel;
    }
}
