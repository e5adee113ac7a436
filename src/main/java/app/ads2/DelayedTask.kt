package app.ads2

import android.Manifest
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.view.View
import app.dispatch3.TaskRunnable
import app.netdiagnose.DiagnoseStatus
import app.netdiagnose.DiagnoseStep
import compat.ConnectionTypeResolver
import app.mimezo.PingTask
import app.util2.AppUtils
import androidx.core.content.ContextCompat
import z.AppSettings
import app.player.ObjectWrapper
import com.melbeto.gamemode.R
import z.fragment.game_launcher.fragment.elnelor.activity.NetDiagnoseActivity

class DelayedTask(
    val i: Int,
    val arg: Int,
    val target: Any) : Runnable{

    constructor(i: Int, activity: NetDiagnoseActivity) : this(i, 4, activity)

    override fun run() {
        when(arg){
            // runs the network diagnose steps, starting at step i
            4 ->{
                val activity = target as NetDiagnoseActivity
                for (step in i until DiagnoseStep.entries.size) {
                    if (!activity.diagnosing) {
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
                            val type = ConnectionTypeResolver.resolve(activity)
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
                                if (!AppUtils.hasPhonePermission(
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
                        if (ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) !=  PackageManager.PERMISSION_GRANTED
                        ) {
                            activity.showPermissionRequest(1007)
                            return
                        }
                    } else if (step == 3) {
                        val pingTask: PingTask = PingTask()
                        // The host comes from the "diagnosePingHost" setting, which points at this machine unless set.
                        pingTask.host = AppSettings.getInstance().prefs.getString("diagnosePingHost", "localhost")

                        pingTask.times = 10

                        pingTask.start(ObjectWrapper(activity, 13))
                    }
                }
            }
        }
    }
}
