/*
 * Holds request counts, time in session and a sequence number for an app session, serialized by
 * Gson under short keys.
 */
package signals

import com.google.gson.annotations.SerializedName

data class AppStats(
    @SerializedName("preqs") val priorRequestCount: Int,
    @SerializedName("preqs_in_session") val priorRequestInSessionCount: Int,
    @SerializedName("time_in_session") val timeInSessionMilliseconds: Long,
    @SerializedName("seq_num") val sequenceNumber: String,
) {
    // Hash and text form list the sequence number first
    override fun hashCode(): Int {
        // Mixes the four fields with the usual factor 31, so equal field values, as the generated
        // equals compares them, always give equal hashes.
        var result = sequenceNumber.hashCode()
        result = 31 * result + priorRequestCount
        result = 31 * result + priorRequestInSessionCount
        result = 31 * result + timeInSessionMilliseconds.hashCode()
        return result
    }

    override fun toString(): String =
        "AppStats(sequenceNumber=" + sequenceNumber + ", priorRequestCount=" + priorRequestCount +
            ", priorRequestInSessionCount=" + priorRequestInSessionCount +
            ", timeInSessionMilliseconds=" + timeInSessionMilliseconds + ")"
}
