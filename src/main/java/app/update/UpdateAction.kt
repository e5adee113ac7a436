package app.update

/** What the update card's button asks for: start the download, or install what was downloaded. */
enum class UpdateAction {
    CONTINUE,
    INSTALL
}
