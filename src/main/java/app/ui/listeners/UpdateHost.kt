package app.ui.listeners

import app.prefs.AppListPreference

/**
 * Views and state of the update card. ready turns true once UpdateViewPresenter has inflated and
 * stored the views; handler receives the card's actions.
 */
class UpdateHost(@JvmField var handler: Any?) {
    @JvmField var ready = false
    @JvmField var progressBar: Any? = null
    @JvmField var actionButton: Any? = null
    @JvmField var statusText: Any? = null
    @JvmField var versionText: Any? = null
    @JvmField var prefs: Any? = AppListPreference()
}
