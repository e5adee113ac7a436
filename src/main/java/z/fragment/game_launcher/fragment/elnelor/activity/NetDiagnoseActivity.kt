package z.fragment.game_launcher.fragment.elnelor.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ads2.ClickRouter
import app.ads2.DelayedTask
import app.netdiagnose.DiagnoseStatus
import com.google.android.material.button.MaterialButton
import com.melbeto.gamemode.R

/**
 * Network diagnosis: connection type, Wi-Fi signal, location permission and ten pings, run one
 * after another on a worker thread (DelayedTask kind 4). Each step adds a log line with its
 * result; the ping results arrive through ObjectWrapper kind 13. One button starts and stops it
 * (ClickRouter kind 19).
 */
class NetDiagnoseActivity : AppCompatActivity() {
    var diagnoseButton: MaterialButton? = null
    var statusText: TextView? = null
    var logContainer: LinearLayout? = null

    /** Set while a diagnosis runs; the steps stop at the next check once it is cleared. */
    @Volatile
    var diagnosing = false

    /** 1 Wi-Fi, 2 mobile data, 3 unknown (see compat.ConnectionTypeResolver.resolve). */
    @Volatile
    var connectionType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.net_diagnose)
        statusText = findViewById(R.id.net_diagnose_status)
        logContainer = findViewById(R.id.net_diagnose_log)
        diagnoseButton = findViewById(R.id.net_diagnose_button)
        diagnoseButton!!.setOnClickListener(ClickRouter(this, 19))
    }

    fun startDiagnosis() {
        diagnosing = true
        logContainer!!.removeAllViews()
        statusText!!.setTextColor(ContextCompat.getColor(this, R.color.net_diag_success))
        diagnoseButton!!.setText(R.string.net_diagnose_stop)
        Thread(DelayedTask(0, this)).start()
    }

    fun stopDiagnosis() {
        diagnosing = false
        finishDiagnose()
    }

    /** Ends the diagnosis: the button offers a new start. Safe to call from any thread. */
    fun finishDiagnose() {
        diagnosing = false
        runOnUiThread {
            diagnoseButton?.setText(R.string.net_diagnose_start)
            statusText?.setText(R.string.net_diagnose_done)
        }
    }

    /** Adds one log line, coloured by its status. Safe to call from any thread. */
    fun addLog(message: String, status: DiagnoseStatus) {
        runOnUiThread {
            val line = TextView(this)
            line.text = message
            line.setTextColor(
                ContextCompat.getColor(
                    this,
                    when (status) {
                        DiagnoseStatus.SUCCESS -> R.color.net_diag_success
                        DiagnoseStatus.WARN -> R.color.net_diag_warn
                        DiagnoseStatus.ERROR -> R.color.net_diag_error
                    }
                )
            )
            logContainer?.addView(line)
        }
    }

    fun applyTextColor(view: TextView, colorRes: Int) {
        runOnUiThread { view.setTextColor(ContextCompat.getColor(this, colorRes)) }
    }

    /** 1004 asks for the phone state (mobile signal), 1007 for the location (Wi-Fi info). */
    fun showPermissionRequest(requestCode: Int) {
        val permission = if (requestCode == 1004) Manifest.permission.READ_PHONE_STATE
        else Manifest.permission.ACCESS_FINE_LOCATION
        runOnUiThread { ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        if (requestCode == 1007) {
            if (granted && diagnosing) {
                addLog("Permission granted", DiagnoseStatus.SUCCESS)
                // The steps went as far as the permission check; the pings follow.
                Thread(DelayedTask(3, this)).start()
            } else if (!granted) {
                addLog(getString(R.string.net_diagnose_permission_denied), DiagnoseStatus.ERROR)
                finishDiagnose()
            }
        } else if (requestCode == 1004 && !granted) {
            addLog(getString(R.string.net_diagnose_permission_denied), DiagnoseStatus.ERROR)
        }
    }
}
