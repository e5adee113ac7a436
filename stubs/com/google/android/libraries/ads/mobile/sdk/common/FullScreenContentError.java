// Stand-in for the Google Mobile Ads SDK (GMA Next-Gen, com.google.android.libraries.ads.mobile.sdk),
// which no registry serves. It loads no ad: every load reports failure to the load callback.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class FullScreenContentError {
    private final int code;
    private final String message;

    public FullScreenContentError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
