/*
 * A serializable currency with a symbol and an ISO code, both exposed only through getters.
 */
package unnamed;

import java.io.Serializable;

public class Currency implements Serializable {
    private String symbol;
    private String iso;

    public String getSymbol() {
        return symbol;
    }

    public String getIso() {
        return iso;
    }
}
