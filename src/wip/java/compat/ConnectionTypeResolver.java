package compat;

/** SDK-version checks and window-parameter helpers of the app. */
public final class ConnectionTypeResolver {
    private ConnectionTypeResolver() {
    }
}
