// Stand-in for the Liftoff/Vungle SDK error type (com.vungle.ads.VungleError).
package com.vungle.ads;

public class VungleError extends Exception {
    public static final int SDK_NOT_AVAILABLE = 1;

    private final int code;
    private final String errorMessage;

    public VungleError(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
