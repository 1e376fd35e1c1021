/*
 * Stateless Kotlin Function0 singleton whose invoke does nothing and returns Unit; roundtrip
 * passes it, with flag true, as its only task.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RoundTripNoop extends Lambda implements Function0 {
    public final void invokeInternal() {}
    @Override
    public Object invoke() {
        invokeInternal();
        return Unit.INSTANCE;
    }
    public static final RoundTripNoop INSTANCE = new RoundTripNoop();

    RoundTripNoop() {
        super(0);
    }
}
