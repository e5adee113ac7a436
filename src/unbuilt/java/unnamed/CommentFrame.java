/*
 * Metadata frame with the id COMM that carries a language, a description and a text, and compares
 * by value. Two frames are equal only if they are the same class and match on all three fields.
 */
package unnamed;

import java.util.Objects;

public final class CommentFrame extends MetadataFrame {

    public final String language;

    public final String description;

    public final String text;

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CommentFrame other = (CommentFrame) o;
        // Description and language are compared with equals on this frame's values, so both must
        // be non-null here; text is compared null-safely.
        return description.equals(other.description)
               && language.equals(other.language)
               && Objects.equals(text, other.text);
    }

    @Override
    public int hashCode() {
        // The hash is seeded with 527 and folds in language, then description, through
        // OutlinedHelpers.hashStep. The text hash is added last, counting as zero when text is
        // null.
        int result = 527;
        result = OutlinedHelpers.hashStep(result, 31, language);
        result = OutlinedHelpers.hashStep(result, 31, description);
        return result + (text != null ? text.hashCode() : 0);
    }

    @Override
    public String toString() {
        return id + ": language=" + language + ", description=" + description + ", text=" + text;
    }
}
