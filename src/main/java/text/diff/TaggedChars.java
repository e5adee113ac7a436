/*
 * Immutable holder that pairs a text string with a start and an end character; the constructor
 * takes endChar before text.
 */
package text.diff;

public final class TaggedChars {
  public final char startChar;
  public final String text;
  public final char endChar;

  public TaggedChars(char startChar, char endChar, String text) {
    this.startChar = startChar;
    this.text = text;
    this.endChar = endChar;
  }
}
