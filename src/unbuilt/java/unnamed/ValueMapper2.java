/*
 * Function-style contract mapping a TooltipItemBinding to an arbitrary object.
 */
package unnamed;

public interface ValueMapper2 {
    Object map(TooltipItemBinding value);
}
