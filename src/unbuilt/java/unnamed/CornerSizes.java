/*
 * Holds the four fixed corner treatments of a shape, plus a shared zero-sized corner.
 */
package unnamed;

public final class CornerSizes {
  public static final CornerSize ZERO = new CornerSize(0.0f);

  public final CornerTreatment bottomLeft;
  public final CornerTreatment bottomRight;
  public final CornerTreatment topLeft;
  public final CornerTreatment topRight;

  /**
   * Arguments arrive as top-left, bottom-right, top-right, bottom-left, which differs from the
   * field order.
   */
  public CornerSizes(
      CornerTreatment topLeft,
      CornerTreatment bottomRight,
      CornerTreatment topRight,
      CornerTreatment bottomLeft) {
    this.topLeft = topLeft;
    this.topRight = topRight;
    this.bottomLeft = bottomLeft;
    this.bottomRight = bottomRight;
  }
}
