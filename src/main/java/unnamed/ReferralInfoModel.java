/*
 * Empty model with no members; implementing Serializable lets Java serialization write its
 * instances.
 */
package unnamed;

import java.io.Serializable;

public class ReferralInfoModel implements Serializable {
}
