/*
 * Maps a JSON response onto fields through Gson's SerializedName keys: flags that enable ad kinds,
 * an allowed flag with count and requests_left counters, and three ad unit id strings. Keys
 * missing from the JSON keep the Java defaults (false, 0 or null), because the implicit
 * no-argument constructor is used. Setters exist only for allowed, count and requests_left, so
 * callers can update those values locally after parsing. The nested PackageNameRequest carries a
 * single package name for a request body.
 */
package z.ads.limiter.model;

import com.google.gson.annotations.SerializedName;

public class ResponseData {
    /**
     * Has no getters, because Gson reads the private field by reflection. With no annotation, the
     * field name package_name is also the JSON key.
     */
    public static class PackageNameRequest {
        private final String package_name;

        public PackageNameRequest(String package_name) {
            this.package_name = package_name;
        }
    }
    
    @SerializedName(value="enableAdmob")
    private boolean enableAdmob;
    
    @SerializedName(value="enableTradPlusAd")
    private boolean enableTradPlusAd;
    
    @SerializedName("allowed")
    private boolean allowed;
    
    /**
     * count and requests_left are taken as sent. No relation between them is checked here.
     */
    @SerializedName("count")
    private int count;
    
    @SerializedName("requests_left")
    private int requests_left;
    
    @SerializedName("is_admob_native_ad")
    private boolean is_admob_native_ad;
    
    @SerializedName("is_banner_ad")
    private boolean is_banner_ad;
    
    @SerializedName("is_admob_interstitial")
    private boolean is_admob_interstitial;
    
    @SerializedName("is_preload_ad")
    private boolean is_preload_ad;
    
    @SerializedName("banner_id")
    private String banner_id;
    
    @SerializedName("native_id")
    private String native_id;
    
    @SerializedName("interstitial_id")
    private String interstitial_id;

    // Getters
    public boolean isEnableAdmob() {
        return enableAdmob;
    }
    
    public boolean isAllowed() {
        return allowed;
    }
    
    public int getCount() {
        return count;
    }
    
    public int getRequests_left() {
        return requests_left;
    }
    
    public boolean getIs_admob_native_ad() {
        return is_admob_native_ad;
    }
    
    public boolean getIs_banner_ad() {
        return is_banner_ad;
    }
    
    public boolean isIs_admob_interstitial() {
        return is_admob_interstitial;
    }
    
    public boolean getIs_preload_ad() {
        return is_preload_ad;
    }
    
    @SerializedName("native_id")
    public String getNative_id() {
        return native_id;
    }
    
    @SerializedName("interstitial_id")
    public String getInterstitial_id() {
        return interstitial_id;
    }

    // Setters
    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }
    
    public void setCount(int count) {
        this.count = count;
    }
    
    public void setRequests_left(int requests_left) {
        this.requests_left = requests_left;
    }

    @Override
    public String toString() {
        // Lists every field, including the two that have no getter. The three id strings are
        // wrapped in single quotes, so an absent id prints as 'null'.
        return "ResponseData{" +
            "allowed=" + allowed +
            ", count=" + count +
            ", requests_left=" + requests_left +
            ", is_admob_native_ad=" + is_admob_native_ad +
            ", is_banner_ad=" + is_banner_ad +
            ", is_admob_interstitial=" + is_admob_interstitial +
            ", is_preload_ad=" + is_preload_ad +
            ", banner_id='" + banner_id + '\'' +
            ", native_id='" + native_id + '\'' +
            ", interstitial_id='" + interstitial_id + '\'' +
            ", enableAdmob=" + enableAdmob +
            ", enableTradPlusAd=" + 
            enableTradPlusAd +
            '}';
    }
}
