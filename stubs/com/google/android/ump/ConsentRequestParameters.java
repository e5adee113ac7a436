// Stand-in for Google's UMP consent SDK (com.google.android.ump), which no registry serves.
// Request parameters of a consent info update; nothing is configured here.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
