/*
 * Single-method contract that builds a CreationResult from a TooltipItemBinding and may fail with
 * an IOException.
 */
package unnamed;

import java.io.IOException;

public interface Creator {
    
    public CreationResult create(TooltipItemBinding inputs) throws IOException;

}
