/*
 * A serializable type with no fields or methods of its own.
 */
package unnamed;

import java.io.Serializable;

public class AirportInfo implements Serializable {
}
