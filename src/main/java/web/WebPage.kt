package web

/** Pages the in-app web view can show (passed as the "webView" extra). */
enum class WebPage(val url: String) {
    /** How to grant the permission screen's permissions over ADB. */
    GUIDE_ADB("https://docs.example/tutorials/adb/index.html")
}
