/*
 * Error consumer for the polling interval; it prints the stack trace and does nothing else.
 */
package unnamed;

import io.reactivex.functions.Consumer;

final class IntervalErrorHandler implements Consumer<Throwable> {
  public static final IntervalErrorHandler INSTANCE = new IntervalErrorHandler();

  @Override
  public final void accept(Throwable e) {
    e.printStackTrace();
  }

  IntervalErrorHandler() {
  }
}
