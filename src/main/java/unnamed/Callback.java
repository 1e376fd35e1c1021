/*
 * A callback with no arguments; BaseFragment.load runs it after its emitted value arrives.
 */
package unnamed;

public interface Callback {
    void call();
}
