package host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Android's runtime installs a default uncaught-exception handler in every app process before the
 * application starts; the JVM that hosts Robolectric has none, so this gives it one.
 */
public class AndroidRuntime extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        // Set only when none is present, so a handler installed earlier stays in place.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        }
    }
}
