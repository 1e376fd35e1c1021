/*
 * Prints the stack trace of any upload error and otherwise ignores it, leaving stored entries in
 * place.
 */
package unnamed;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public final void accept(Throwable throwable) {
        throwable.printStackTrace();
    }

    ErrorConsumer() {
    }
}
