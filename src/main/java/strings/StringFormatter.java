package strings;

/** Small string-building helpers. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** Appends first and second to builder (which may already hold a prefix) and returns the text. */
    public static String concat(String first, String second, StringBuilder builder) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** Appends the three parts to builder in order and returns the text. */
    public static String join(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
