/*
 * Binds the permission screen's inflated layout to typed view fields. bind looks up each required
 * child by id under the given root and passes them, in constructor order, into a new binding. The
 * first missing id stops it with a NullPointerException that names the resource.
 */
package bindings

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.melbeto.gamemode.R

/** The views of PermissionActivity's layout `an`. */
class PermissionWindowBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val btnFirst: MaterialButton,
    @JvmField val btnSecond: MaterialButton,
    @JvmField val btnCancel: MaterialButton,
    @JvmField val statusText: TextView,
    @JvmField val descriptionText: TextView,
    @JvmField val successAnimation: LottieAnimationView,
    @JvmField val icon: ImageView
) {
    companion object {
        @JvmStatic
        fun bind(view: View): PermissionWindowBinding {
            fun <T : View> need(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must itself be the RelativeLayout, or the cast throws; perm_allow,
            // perm_adb_guide and cn fill btnFirst, btnSecond and btnCancel.
            return PermissionWindowBinding(
                view as RelativeLayout,
                need(R.id.perm_allow),
                need(R.id.perm_adb_guide),
                need(R.id.cn),
                need(R.id.perm_status),
                need(R.id.perm_description),
                need(R.id.perm_success),
                need(R.id.perm_icon)
            )
        }
    }
}
