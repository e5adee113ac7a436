package app.config

/**
 * Holds Firebase Installation ID and Auth Token.
 */
data class InstallationId(
    val fid: String?,
    val authToken: String?
) {
    /**
     * Prints both fields as they are; a null field shows as "null".
     */
    override fun toString(): String = "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
}
