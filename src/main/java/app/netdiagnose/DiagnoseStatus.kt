package app.netdiagnose

/** The outcome shown beside each line of the network-diagnose log. */
enum class DiagnoseStatus {
    SUCCESS,
    WARN,
    ERROR
}
