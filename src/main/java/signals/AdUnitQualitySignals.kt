package signals

import com.google.gson.annotations.SerializedName

/**
 * Quality signals reported for an ad unit.
 */
data class AdUnitQualitySignals(
    @SerializedName("pcc") val priorClickCount: Int?,
    @SerializedName("dload") val loadDuration: Long?,
)
