package app.dispatch3

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Every link is loaded inside the WebView it came from.
 */
class LinkOpeningWebViewClient : WebViewClient() {
  override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
    // Load the URL in this same WebView
    view.loadUrl(request.url.toString())

    // Returning true stops the WebView from also loading the URL itself.
    return true
  }
}
