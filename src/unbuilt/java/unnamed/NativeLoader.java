/*
 * Calls LibraryInitializer.init() once, when the class first initializes.
 */
package unnamed;

public final class NativeLoader implements MessageParser {
   static {
      LibraryInitializer.init();
   }
}
