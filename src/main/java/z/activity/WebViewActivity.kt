package z.activity

import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.dispatch3.LinkOpeningWebViewClient
import web.WebPage

/**
 * Shows one WebPage (the "webView" extra) in a web view, for when no browser can open it. Links
 * stay inside the view; without a page the screen closes.
 */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("webView", WebPage::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("webView") as WebPage?
        }
        if (page == null) {
            finish()
            return
        }
        val webView = WebView(this)
        webView.webViewClient = LinkOpeningWebViewClient()
        setContentView(webView)
        webView.loadUrl(page.url)
    }
}
