/*
 * One callback type serves four roles for HomeFragment, picked by kind at construction: titles for
 * the home tabs, the result of the in-app update flow, and two LiveData observers. Kind 1 moves
 * the home pager to the observed tab index. Every other kind treats the observed value as a
 * permission request code and passes it to the hosting BaseActivity. Tab titles and activity
 * results ignore kind.
 */
package app.home

import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import com.melbeto.gamemode.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import z.activity.base.BaseActivity

class HomeCallback(val owner: HomeFragment, val kind: Int) : ActivityResultCallback<ActivityResult>, Observer<Any?>, TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Positions past 2 get no text; the home pager has at most three pages.
        when (position) {
            0 -> tab.setText(owner.getString(R.string.gu))
            1 -> tab.setText(owner.getString(R.string.lo))
            2 -> tab.setText(owner.getString(R.string.cz))
        }
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                // The observed value must be an Int, or the cast throws.
                val index = value as Int
                val pager = owner.viewPager!!
                pager.setCurrentItem(index)
            }
            else -> {
                val requestCode = value as Int
                // hostActivity is preferred over the fragment's own activity. If neither is a
                // BaseActivity, the request is dropped.
                val host = (owner.hostActivity ?: owner.activity) as? BaseActivity ?: return
                host.requestPermission(requestCode)
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val code = result.resultCode
        // Only the cancelled result changes any state; OK and every other code are just logged.
        if (code == android.app.Activity.RESULT_OK) {
            Log.d("MyFragment", "Update flow completed successfully.")
        } else if (code == android.app.Activity.RESULT_CANCELED) {
            Log.d("MyFragment", "Update flow was canceled by the user.")
            // On cancel the update is marked not in progress and the cancelled state is shown.
            // Without a controller, only the log is written.
            val controller = owner.appUpdateManager
            if (controller != null) {
                controller.updateInProgress = false
                val cb = controller.callbacks
                cb?.onUpdateCancelled()
                Toast.makeText(owner.mainActivity, "Update Cancelled", Toast.LENGTH_LONG)
                    .show()
            }
        } else {
            Log.d("MyFragment", "Update flow failed! Result code: $code")
        }
    }
}
