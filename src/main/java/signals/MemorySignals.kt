/*
 * Holds runtime free, maximum and total memory and a web view count, each nullable and null by
 * default.
 */
package signals

import com.google.gson.annotations.SerializedName

data class MemorySignals(
    @SerializedName("runtime_free") var runtimeFreeMemory: Long? = null,
    @SerializedName("runtime_max") var runtimeMaxMemory: Long? = null,
    @SerializedName("runtime_total") var runtimeTotalMemory: Long? = null,
    @SerializedName("web_view_count") var webviewCount: Int? = null,
)
