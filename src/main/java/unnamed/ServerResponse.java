package unnamed;

import java.io.Serializable;

/**
 * Shared base for the app server's responses. Serializable so the non-static Serializable inner
 * payload classes of subclasses (which reference their enclosing response) can be serialized.
 */
public class ServerResponse implements Serializable {
}
