package app.netdiagnose

/** The network-diagnose steps, in the order DelayedTask (kind 4) runs them. */
enum class DiagnoseStep {
    CONNECTION_TYPE,
    NETWORK_RSSI,
    PERMISSIONS,
    PING
}
