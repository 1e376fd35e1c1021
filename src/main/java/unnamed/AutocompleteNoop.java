/*
 * Stateless Kotlin Function0 singleton whose invoke does nothing and returns Unit; the
 * autocomplete task pairs it with flag true for its proxy request.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AutocompleteNoop extends Lambda implements Function0 {
    public final void invokeInternal() {}
    @Override
    public Object invoke() {
        invokeInternal();
        return Unit.INSTANCE;
    }
    public static final AutocompleteNoop INSTANCE = new AutocompleteNoop();
    AutocompleteNoop() {
        super(0);
    }
}
