/*
 * Builds two 93-entry lookup tables for JSON string escaping, indexed by character code 0 to 92.
 * Control codes 0 to 31 get flag 1 and a four-digit lowercase hex string. The quote, the backslash
 * and five control codes get their short escape instead.
 */
package unnamed;

public abstract class JsonEscapes {
    public static final byte[] ESCAPE_FLAGS = new byte[93];
    public static final String[] ESCAPE_STRINGS = new String[93];

    static {
        for(int i = 0; i < 32; i++) {
            Character first = hexDigit(i >> 12),
                    second = hexDigit(i >> 8),
                    third = hexDigit(i >> 4),
                    fourth = hexDigit(i);

            String value = String.valueOf(first) + second + third + fourth;
            ESCAPE_STRINGS[i] = value;

            ESCAPE_FLAGS[i] = 1;
        }

        // Flags for these entries hold the letter written after the backslash. For example, index
        // 9 (tab) gets 116, which is 't'.
        ESCAPE_STRINGS[34] = "\\\"";
        ESCAPE_STRINGS[92] = "\\\\";
        ESCAPE_STRINGS[9] = "";
        ESCAPE_STRINGS[8] = "";
        ESCAPE_STRINGS[10] = "";
        ESCAPE_STRINGS[13] = "";
        ESCAPE_STRINGS[12] = "";
        ESCAPE_FLAGS[34] = 34;
        ESCAPE_FLAGS[92] = 92;
        ESCAPE_FLAGS[9] = 116;
        ESCAPE_FLAGS[8] = 98;
        ESCAPE_FLAGS[10] = 110;
        ESCAPE_FLAGS[13] = 114;
        ESCAPE_FLAGS[12] = 102;
    }

    /**
     * Uses only the low four bits. Values under 10 add 48, giving '0' to '9'; others add 87,
     * giving 'a' to 'f'. For example, 12 becomes 99, which is 'c', and i = 31 yields "001f".
     */
    public static final char hexDigit(int digit) {
        return (char)(digit &= 15) < '\n' ? (char)(digit + 48) : (char)(digit + 87);
    }
}
