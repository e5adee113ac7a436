package app.ads2

import dramerex.xi3
import android.Manifest
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import app.dispatch3.TaskRunnable
import app.netdiagnose.DiagnoseStatus
import app.netdiagnose.DiagnoseStep
import app.netinfo.ConnectionTypeResolver
import app.mimezo.PingTask
import app.permission.PermissionUtils
import app.player.ObjectWrapper
import com.melbeto.gamemode.R
import com.github.colorpicker.ColorPanelView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.common.base.Preconditions
import z.fragment.game_launcher.fragment.elnelor.activity.NetDiagnoseActivity
import z.ui.carouselview.ui.manager.CarouselLayoutManager
import z.widget.adSlider.AdSliderView

class DelayedTask(
    val i: Int,
    val arg: Int,
    val target: Any) : Runnable{

    constructor(i: Int, activity: NetDiagnoseActivity) : this(i, 4, activity)

    constructor(player: v1.j0_2, i: Int, ignored: Boolean) : this(i, 7, player)

    override fun run() {
        when(arg){
            0 ->{
                val listener = target as xi3
                listener.a(i)

            }
            1 ->{
                val behavior = target as SideSheetBehavior<View>
                behavior.run{
                    val view = behavior.p.get()
                    if(view != null){
                        behavior.y(view, i, false)
                    }
                }
            }
            2 ->{
                val slider = target as AdSliderView
                slider.viewPager.setCurrentItem(((slider.viewPager.currentItem+1) % i), true)
                slider.handler.postDelayed(slider.autoSlideTask!!, slider.intervalMs.toLong())
            }
            3 ->{
                val callback = target as i0.b_2
                callback.h(i)
            }
            // runs the network diagnose steps, starting at step i
            4 ->{
                val activity = target as NetDiagnoseActivity
                for (step in i until DiagnoseStep.entries.size) {
                    if (!activity.isRunning) {
                        activity.finishDiagnose()
                        break
                    }
                    try {
                        Thread.sleep(2000)
                    } catch (e: InterruptedException) {
                    }
                    if (step == 0) {
                        run{
                            activity.runOnUiThread(
                                TaskRunnable(
                                    7, activity, "Connection Info"
                                )
                            )
                            val level = DiagnoseStatus.SUCCESS
                            activity.addLog("Checking Connection Type", level)
                            val type = ConnectionTypeResolver.getConnectionType(activity)
                            activity.connectionType = type
                            val conStr: String = when (type) {
                                1 -> "WIFI"
                                2 -> "MOBILE_DATA"
                                3 -> "UNKNOWN"
                                else -> throw NoWhenBranchMatchedException()
                            }
                            activity.addLog(
                                "Connection Type $conStr",
                                level
                            )
                        }
                    } else if (step == 1) {
                        run {
                            activity.runOnUiThread(
                                TaskRunnable(
                                    7, activity, "Checking Network RSSI"
                                )
                            )
                            var level: Int
                            val type = activity.connectionType
                            if (type == 2) {
                                if (!PermissionUtils.isPermissionGranted(
                                        activity
                                    )
                                ) {
                                    activity.showPermissionRequest(1004)

                                    activity.addLog(
                                        "Permission Error",
                                        DiagnoseStatus.WARN
                                    )
                                    activity.applyTextColor(
                                        activity.statusText!!,
                                        R.color.x6
                                    )
                                    activity.finishDiagnose()
                                } else {
                                    activity.addLog(
                                        "Detected Connection: Mobile Data",
                                        DiagnoseStatus.SUCCESS
                                    )
                                }
                            } else if (type == 1) {
                                val level2 = DiagnoseStatus.SUCCESS
                                activity.addLog("Detected Connection: WiFi", level2)

                                    val connectionInfo =
                                        (activity.getSystemService("wifi") as WifiManager)
                                            .connectionInfo
                                    activity.addLog(
                                        "NetInfo: WiFi RSSI: " + connectionInfo.rssi,
                                        level2
                                    )
                                    level = connectionInfo.rssi

                            } else if (type == 3) {
                                activity.applyTextColor(
                                    activity.statusText!!,
                                    R.color.x6
                                )
                                activity.addLog(
                                    "Unable to Detect Connection",
                                    DiagnoseStatus.ERROR
                                )
                                activity.applyTextColor(
                                    activity.statusText!!,
                                    R.color.x6
                                )
                            }
                        }
                    } else if (step == 2) {
                        activity.runOnUiThread(
                            TaskRunnable(
                                7, activity, "Checking Permissions"
                            )
                        )
                        // check permissions.
                        if (g0.d_2.checkSelfPermission(activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) !=  PackageManager.PERMISSION_GRANTED
                        ) {
                            activity.showPermissionRequest(1007)
                            return
                        }
                    } else if (step == 3) {
                        val pingTask: PingTask = PingTask()
                        pingTask.host = "google.com"

                        pingTask.setTimes(10)

                        pingTask.start2(ObjectWrapper(activity, 13))
                    }
                }
            }
            5 ->{
                val focusChange = target as p1.e_2
                focusChange.b.onAudioFocusChange(i)
            }
            6 ->{
                val carouselLayoutManager = target as CarouselLayoutManager
                carouselLayoutManager.scrollToItem(i)
            }
            7 ->{
                val player = target as v1.j0_2
                player.run {
                    val collector = player.w
                    val rendererValue = (player.a[i].e as v1.a_2).b
                    collector.Q(collector.P(), 1033, w1.d_2(3))
                }

            }
            8 ->{
                val owner = (target as h2.h0).b
                val tag: String = r1.g0_2.a
                val listeners = owner.a.D
                val update = v1.x_2(i)
                Preconditions.checkState(Looper.myLooper() == (listeners.c as r1.d0_2).a.looper)
                listeners.a++
                listeners.w(TaskRunnable(13, listeners, update))
                val previous = listeners.e as Int?
                listeners.B(i)
            }
            else ->{
                val picker = target as ColorPanelView
                val colors = x5.g_2.u
                picker.setColor(i)
            }
        }
    }
}
