/*
 * Abstract Component subclass that declares no members of its own.
 */
package component;

public abstract class BaseComponent extends Component {}
