/*
 * Holds the active network's state code and metered flag, both nullable and null by default.
 */
package signals

import com.google.gson.annotations.SerializedName

data class NetworkSignals(
    @SerializedName("active_network_state") var activeNetworkState: Int? = null,
    @SerializedName("active_network_metered") var isActiveNetworkMetered: Boolean? = null,
)
