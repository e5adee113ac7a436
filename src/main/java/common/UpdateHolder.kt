package common

/** Holder of an app-update manager, completed by InstallStateListener once a download is done. */
interface UpdateHolder {
    val updateManager: Any?
}
