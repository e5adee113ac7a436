/*
 * Receives WebView visual-state completion callbacks, keyed by a request id.
 */
package unnamed;

import android.webkit.WebView;

public final class VisualStateListener extends WebView.VisualStateCallback {
    @Override
    public final void onComplete(long requestId) {
        throw null;
    }
}
