/*
 * Error consumer for the delayed onRequest timer; it only prints the stack trace.
 */
package unnamed;

import io.reactivex.functions.Consumer;

final class TimerErrorHandler implements Consumer<Throwable> {
  public static final TimerErrorHandler INSTANCE = new TimerErrorHandler();

  @Override
  public final void accept(Throwable e) {
    e.printStackTrace();
  }

  TimerErrorHandler() {
  }
}
