package unnamed;

/**
 * Stores an uncaught exception as a crash report, then hands it on to the handler it replaced.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        // The report is stored first, because the previous handler may end the process.
        CrashReporter.Companion.report("crash", error);
        // With no previous handler, the exception stops here.
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
