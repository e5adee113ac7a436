/*
 * CharToken that holds one char and compares by value. Equal tokens share Character.hashCode, and
 * toString prints Static(char=x).
 */
package text.diff;

public final class StaticChar extends CharToken {
  public final char value;

  public StaticChar(char value) {
    this.value = value;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    // Because of the instanceof test, other CharToken subclasses are never equal to a StaticChar.
    if (!(obj instanceof StaticChar)) return false;
    final StaticChar staticChar = (StaticChar) obj;
    if (value != staticChar.value) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    return Character.hashCode(value);
  }

  @Override
  public final String toString() {
    return "Static(char=" + value + ")";
  }
}
