package app.home

import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.d0_2
import com.melbeto.gamemode.R
import h8.g_2
import h8.k_2
import z.activity.base.BaseActivity

/**
 * kind chooses the role: 1 moves the pager in b(), other kinds request a permission there. The
 * same class also supplies tab titles and handles the update flow result.
 */
class HomeCallback(val owner: HomeFragment, val kind: Int) : ActivityResultCallback<ActivityResult>, d0_2<Any?>, k_2 {
    /**
     * Positions above 2 leave the tab text unset.
     */
    override fun a(tab: g_2, position: Int) {
        when (position) {
            0 -> tab.b(owner.getString(R.string.gu))
            1 -> tab.b(owner.getString(R.string.lo))
            2 -> tab.b(owner.getString(R.string.cz))
        }
    }

    override fun b(status: Any?) {
        when (kind) {
            1 -> {
                // status must be an Int here; any other type throws ClassCastException.
                val index = status as Int
                val pager = owner.viewPager!!
                pager.setCurrentItem(index)
            }
            else -> {
                val requestCode = status as Int
                val host = owner.hostActivity!! as BaseActivity
                host.requestPermission(requestCode)
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val code = result.a
        if (code == android.app.Activity.RESULT_OK) {
            Log.d("MyFragment", "Update flow completed successfully.")
        } else if (code == android.app.Activity.RESULT_CANCELED) {
            Log.d("MyFragment", "Update flow was canceled by the user.")
            // On cancel the update is marked not in progress and the cancelled state z() is shown.
            // Without a controller, only the log is written.
            val controller = owner.appUpdateManager
            if (controller != null) {
                controller.updateInProgress = false
                val cb = controller.callbacks
                cb?.z()
                Toast.makeText(owner.getMainActivity(), "Update Cancelled", Toast.LENGTH_LONG)
                    .show()
            }
        } else {
            Log.d("MyFragment", "Update flow failed! Result code: $code")
        }
    }
}
