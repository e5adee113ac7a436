/*
 * Registered under yu0.GMSG_CLOSE, this loader sets t to su.CUSTOM on the ls0 held in ow.m, then
 * finishes that object's activity l.
 */
package app.ads2

import dramerex.ls0
import dramerex.ow0
import dramerex.su
import dramerex.yu0
import android.app.Activity

class CloseHandler: AdLoader {
    override val config: yu0
        get() {
            return yu0.GMSG_CLOSE
        }

    override suspend fun loadAd(ow: ow0, map: Map<*, *>): Unit {
        val overlay = ow.m
        if(overlay != null){
            // The cast throws ClassCastException if m holds anything other than an ls0.
            val ls = overlay as ls0
            ls.t= su.CUSTOM

            // A null l skips the finish call.
            val activity: Activity? = ls.l
            activity?.finish()
        }

        return Unit
    }

}
