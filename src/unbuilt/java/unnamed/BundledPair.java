/*
 * Holds an integer index and a text value, plus two static bundle key strings.
 */
package unnamed;

public final class BundledPair implements Bundleable {
    public static final String VALUE_KEY;
    public static final String INDEX_KEY;
    public final int index;
    public final String text;

    public BundledPair(String str, int i) {
        this.text = str;
        this.index = i;
    }

    static {
        String text = Constants.TEXT;
        // Base 36 of 0 and 1 gives the keys "0" and "1".
        VALUE_KEY = Integer.toString(0, 36);
        INDEX_KEY = Integer.toString(1, 36);
    }


}
