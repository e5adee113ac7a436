/*
 * Checks each resource load. gmsg URIs from mobileads.google.com run qw0 under runBlocking, which
 * blocks the calling thread until it finishes. Every other URL launches cx0 on c without waiting.
 */
package app.ads2

import dramerex.cx0
import dramerex.e6_2
import dramerex.ow0
import dramerex.qw0
import dramerex.rv0
import dramerex.tq0
import dramerex.xw0
import android.net.Uri
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MobileAdsWebViewClient(
    processor: AdProcessor,
    loadResult: ow0,
    scope: CoroutineScope,
    adConfig: rv0,
    adSettings: e6_2,
    listener: tq0?,
) : xw0(processor, loadResult, scope, adConfig, adSettings, listener) {
    override fun onLoadResource(view: WebView, url: String) {
        val parse = Uri.parse(url)
        if (GmsgUriMatcher.isGmsgUri(parse)) {
            runBlocking(block = qw0(this, parse, null))
        } else {
            c.launch(block = cx0(this, url, null))
        }
    }
}
