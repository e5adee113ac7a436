/*
 * Static argument checks that throw on bad input, along with four shared constants built from
 * FileEventListener, AppHost and SupportHelper with the arguments 13 and 14.
 */
package util.errors;

import events.FileEventListener;

import host.AppHost;

abstract public class Preconditions2 {
    public static final FileEventListener ERROR_SUPPLIER = new FileEventListener(13);
    public static final AppHost LOG_CONSUMER = new AppHost(13);
    public static final support.SupportHelper VALUE_MAPPER = new support.SupportHelper(13);
    public static final FileEventListener ARRAY_FACTORY = new FileEventListener(14);

    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Zero and negative values are rejected; for example, requirePositive(0, "count") throws
     * IllegalArgumentException with the message "count > 0 required but it was 0".
     */
    public static void requirePositive(int i, String str) {
        if (i <= 0) {
            throw new IllegalArgumentException(str + " > 0 required but it was " + i);
        }
    }
}
