package app.ads2

import dramerex.a7_2
import dramerex.bw
import dramerex.eo0
import dramerex.fo1
import dramerex.fz1
import dramerex.ih2
import dramerex.o33
import dramerex.q73
import dramerex.rf0
import dramerex.rm2
import dramerex.uk3
import dramerex.v53
import dramerex.vg3
import dramerex.vp
import dramerex.wp
import dramerex.y2_2
import dramerex.yg3
import dramerex.yq2
import dramerex.za2
import android.app.Activity
import android.content.Context
import android.net.NetworkCapabilities
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import com.google.common.collect.ImmutableSet
import com.google.gson.JsonObject
import java.util.UUID

class ServiceFactory(
    val kind: Int
): InstanceProvider {
    override fun get(): Any? = when(this.kind){
        2 -> yq2()
        3 -> za2()
        4 -> bw()
        5 -> RequestComponent()
        6 -> a7_2()
        7 -> {
            UUID.randomUUID().toString()
        }
        8 -> fo1()
        9 -> fz1()
        10 -> EventComponent()
        11 -> StorageComponent()
        12 -> ReportingComponent()
        13 -> ih2()
        14 -> uk3()
        15 -> ConfigComponent()
        16 -> v53()

        17 -> eo0.a

        18 -> {
            val config: wp = vp.a
            300000000
        }

        19 -> {
            val config: wp = vp.a
            "0.23.0"
        }

        20 -> vg3.a

        0 -> y2_2()
        1 -> SessionComponent()
        21 -> AdapterLoader()

        22 -> {
            // Each entry holds two encoded strings and the expected parameter types.
            val contextEntry =
                o33(
                    "",
                    "",
                    Context::class.java,

                    )
            val emptyEntry =
                o33(
                    "",
                    ""
                )

            val networkEntry =
                o33(
                    "",
                    "",
                    NetworkCapabilities::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType
                )

            val stringEntry =
                o33(
                    "",
                    "",
                    String::class.java

                )
            val viewActivityEntry = o33(
                "",
                "",
                View::class.java,
                Activity::class.java

            )
            val metricsViewEntry = o33(
                "",
                "",
                DisplayMetrics::class.java,
                View::class.java,

                )
            val longArrayEntry =
                o33(
                    "",
                    "",
                    Array<Long>::class.java,
                    Int::class.javaObjectType
                )
            val secondEmptyEntry =
                o33(
                    "",
                    ""
                )
            val contextIntEntry =
                o33(
                    "",
                    "",
                    Context::class.java,
                    Int::class.javaObjectType
                )
            val intContextBooleanEntry =
                o33(
                    "",
                    "",
                    Int::class.javaObjectType,
                    Context::class.java,
                    Boolean::class.javaObjectType,
                )

            val secondContextEntry =
                o33(
                    "",
                    "",
                    Context::class.java
                )



            val thirdContextEntry =
                o33(
                    "",
                    "",
                    Context::class.java
                )
            val motionEventEntry =
                o33(
                    "",
                    "",
                    MotionEvent::class.java,
                    DisplayMetrics::class.java
                )
            val secondMotionEventEntry =
                o33(
                    "",
                    "",
                    MotionEvent::class.java,
                    DisplayMetrics::class.java
                )
            val list = ImmutableSet.of(
                contextEntry,
                emptyEntry,
                networkEntry,
                stringEntry,
                viewActivityEntry, metricsViewEntry,
                longArrayEntry,
                secondEmptyEntry,
                contextIntEntry,
                intContextBooleanEntry,
                secondContextEntry,
                thirdContextEntry,
                motionEventEntry,
                secondMotionEventEntry
            )
            ProvisionChecks.checkProvided(list)
            list
        }

        23 -> CloseHandler()
        24 -> q73()
        25 -> yg3.a
        26 -> u9.t1_2.a(0, 7, null)
        27 -> JsonObject()
        28 -> rf0()

        else -> rm2()
    }
}
