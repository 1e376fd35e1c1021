/*
 * Declares a final subclass of Base that adds no members and cannot itself be extended.
 */
package unnamed;

public final class ConcreteBase extends Base {}
