package app.storage

/** Which recordings a storage choice is for. */
enum class MediaType {
    VIDEO,
    SCREENSHOT
}
