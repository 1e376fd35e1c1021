/*
 * A serializable type with no fields or methods defined here.
 */
package unnamed;

import java.io.Serializable;

public class ProfileDetails implements Serializable {
}
