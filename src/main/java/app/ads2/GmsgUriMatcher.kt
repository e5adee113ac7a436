/*
 * Tells whether a URI has the gmsg scheme and mobileads.google.com host, ignoring case.
 */
package app.ads2

import android.net.Uri

object GmsgUriMatcher {
    fun isGmsgUri(uri: Uri): Boolean =
        "gmsg".equals(uri.scheme, ignoreCase = true) &&
            "mobileads.google.com".equals(uri.host, ignoreCase = true)
}
