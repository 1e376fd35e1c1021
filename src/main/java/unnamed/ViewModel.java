package unnamed;

/**
 * Holds a screen's data in a ViewModelStore; the store calls onCleared when the model is replaced
 * or the store is cleared.
 */
public abstract class ViewModel {

    /**
     * Does nothing by default; subclasses override it to release what the model holds.
     */
    protected void onCleared() {
    }
}
