/*
 * Tests of ViewModelProvider over a ViewModelStore. The factory records each class it is asked to
 * create, and Counter.onCleared records each cleared instance. Together the two lists show when
 * the provider reuses a stored model, when it creates one and when it clears one. The tests cover
 * reuse across providers sharing a store, string keys, and replacement of a model whose class no
 * longer fits.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ViewModelProviderTest {
    private final List<ViewModel> cleared = new ArrayList<>();
    private final List<Class<?>> created = new ArrayList<>();

    /**
     * An inner class, so that onCleared can add to the test's own cleared list.
     */
    public class Counter extends ViewModel {
        int count;

        @Override
        protected void onCleared() {
            cleared.add(this);
        }
    }

    public class Other extends Counter {
    }

    private final ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            created.add(modelClass);
            // Any class other than Other gets a plain Counter.
            return (T) (modelClass == Other.class ? new Other() : new Counter());
        }
    };

    /** Job 18: a screen's view model outlives a new provider over the same store, and is cleared with it. */
    @Test
    public void oneViewModelPerStoreUntilCleared() {
        ViewModelStore store = new ViewModelStore();
        Counter counter = new ViewModelProvider(store, factory).get(Counter.class);
        counter.count = 3;
        assertSame(counter, new ViewModelProvider(store, factory).get(Counter.class));
        assertEquals(1, created.size());
        store.clear();
        assertEquals(1, cleared.size());
        assertSame(counter, cleared.get(0));
        // clear emptied the store, so asking again creates a new Counter.
        assertNotSame(counter, new ViewModelProvider(store, factory).get(Counter.class));
    }

    @Test
    public void keysAndReplacement() {
        ViewModelStore store = new ViewModelStore();
        ViewModelProvider provider = new ViewModelProvider(store, factory);
        // A model asked for by class alone is stored under its own key, apart from "first" and
        // "second".
        Counter byClass = provider.get(Counter.class);
        Counter first = provider.get("first", Counter.class);
        Counter second = provider.get("second", Counter.class);
        assertNotSame(byClass, first);
        assertNotSame(first, second);
        assertSame(first, provider.get("first", Counter.class));
        assertSame(second, provider.get("second", Counter.class));
        assertTrue(cleared.isEmpty());

        // The Counter under "first" is not an Other, so it is cleared and replaced; this is the
        // fourth creation after byClass, first and second.
        Other other = provider.get("first", Other.class);
        assertEquals(1, cleared.size());
        assertSame("the replaced model is cleared", first, cleared.get(0));
        // Other extends Counter, so the stored Other answers a request for Counter under "first"
        // without a new creation.
        assertSame("a subclass fits the asked class", other, provider.get("first", Counter.class));
        assertSame(byClass, provider.get(Counter.class));
        assertEquals(4, created.size());

        store.clear();
        // Four cleared in all: first, replaced earlier, plus the three models left in the store.
        assertEquals(4, cleared.size());
        assertTrue(cleared.containsAll(java.util.Arrays.asList(byClass, second, other)));
        try {
            provider.get(new Counter() { }.getClass());
            fail("anonymous classes have no key");
        } catch (IllegalArgumentException expected) {
        }
    }
}
