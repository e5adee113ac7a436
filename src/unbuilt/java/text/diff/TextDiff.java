/*
 * Immutable value that holds a start position plus added and removed counts. It has equality and
 * hashing over all three fields and a readable toString.
 */
package text.diff;

import util.RandomUtils;

public final class TextDiff {
  public final int start;
  public final int added;
  public final int removed;

  public TextDiff(int start, int added, int removed) {
    this.start = start;
    this.added = added;
    this.removed = removed;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof TextDiff)) return false;
    final TextDiff textDiff = (TextDiff) obj;
    if (start != textDiff.start) return false;
    if (added != textDiff.added) return false;
    if (removed != textDiff.removed) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // start times 31 is combined with added through RandomUtils.combineHash, and the hash of
    // removed is then added. All three fields feed the hash, which matches equals.
    int result = Integer.hashCode(start) * 31;
    result = RandomUtils.combineHash(added, result, 31);
    return Integer.hashCode(removed) + result;
  }

  @Override
  public final String toString() {
    // The text is built up to "removed=", and then removed and the closing ')' are handed to
    // RandomUtils.appendAndClose.
    return RandomUtils.appendAndClose(
        new StringBuilder("TextDiff(start=").append(start).append(", added=").append(added).append(", removed="),
        removed,
        ')');
  }
}
