/*
 * Stateless Kotlin Function0 singleton whose invoke does nothing and returns Unit; the geoCoding
 * task pairs it with flag true for its proxy request.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GeoCodingNoop extends Lambda implements Function0 {
    public final void invokeInternal() {}
    @Override
    public Object invoke() {
        invokeInternal();
        return Unit.INSTANCE;
    }
    public static final GeoCodingNoop INSTANCE = new GeoCodingNoop();

    GeoCodingNoop() {
        super(0);
    }
}
