/*
 * Holds one action string, fixed at construction and returned exactly as given.
 */
package unnamed;

public class ActionWrapper {

    private final String action;

    public ActionWrapper(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
