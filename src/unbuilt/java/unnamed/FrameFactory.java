/*
 * Factory that builds a SupportDatabase from a given CreateRequest.
 */
package unnamed;

public interface FrameFactory {
    SupportDatabase create(CreateRequest request);
}
