/*
 * Carries the parts of a client-built request: signals, URL, post body, request ID and parameter
 * strings, plus an error text and cookie flag. All are optional and mutable.
 */
package signals

import com.google.gson.annotations.SerializedName

data class ClientRequestBuildingData(
  @SerializedName("signals") var signals: Signals? = null,
  @SerializedName("url") var url: String? = null,
  @SerializedName("post_body") var postBody: String? = null,
  @SerializedName("error") var error: String? = null,
  @SerializedName("cookies_include") var cookiesInclude: Boolean? = null,
  @SerializedName("request_id") var requestId: String? = null,
  @SerializedName("params") var params: String? = null,
  @SerializedName("c_params") var cParams: String? = null,
)
