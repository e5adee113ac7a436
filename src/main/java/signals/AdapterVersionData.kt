package signals

import com.google.gson.annotations.SerializedName

/**
 * Represents adapter version information.
 */
data class AdapterVersionData(
    @SerializedName("adapter_version") val adapterVersion: String?,
    @SerializedName("sdk_version") val sdkVersion: String?,
)
