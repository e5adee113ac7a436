package app.ads2

import dramerex.l32
import dramerex.nm1
import dramerex.pq2
import dramerex.uv2
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.MediationAdapter
import com.google.android.gms.ads.mediation.MediationBannerAdapter
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter
import com.google.android.gms.ads.mediation.MediationNativeAdapter
import com.google.android.gms.ads.mediation.rtb.RtbAdapter

class AdapterLoader {
    fun createAdapter(
        adapterClassName: String,
        rtb: Boolean = false,
        strict: Boolean = false,
        requestType: pq2 = pq2.UNKNOWN

        ): AdapterWrapper? {
        try {
            val mediationAdapter: Any = Class.forName(adapterClassName)
                .getDeclaredConstructor()
                .newInstance()
            if (rtb) {
                if (mediationAdapter is RtbAdapter) {
                    return uv2(mediationAdapter)
                }
            } else {
                if (mediationAdapter is MediationAdapter) {
                    if (((requestType == pq2.BANNER && mediationAdapter is MediationBannerAdapter)
                        || (requestType == pq2.INTERSTITIAL && mediationAdapter is MediationInterstitialAdapter)
                        || (requestType == pq2.NATIVE && mediationAdapter is MediationNativeAdapter))
                        && !strict
                        ) {
                        return l32((mediationAdapter as MediationAdapter))
                    }
                }

                if (mediationAdapter is Adapter) {
                    return nm1((mediationAdapter as Adapter))
                }
            }
        } catch (e: java.lang.Exception) {
            return null
        }
        return null
    }
}
