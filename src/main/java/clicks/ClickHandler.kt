/*
 * One click listener serves several screens: the constructor's id picks a branch, and context,
 * button and secondButton are cast to different types in each branch, so passing the wrong objects
 * for an id throws ClassCastException only when a click arrives. Branch 0 finishes an activity,
 * branch 1 compares against a volume screen's controls, and branch 2 drives a billing screen's
 * close, manage-subscription and restore actions. Any other id serves an action dialog on a video,
 * running a VideoOperation or sharing its file, then dismissing the dialog.
 */
package clicks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import brightness.BrightnessController
import com.melbeto.gamemode.R
import com.google.android.material.button.MaterialButton
import dialog.ActionDialogFragment
import fileops.FileActions
import app.main.DelegatingHolder
import app.gallery.screens.FragmentHolder
import app.gallery.screens.LottieListFragment
import reporting.ErrorReporter
import app.videotasks.VideoOperation
import z.billing.BillingActivity
import z.fragment.game_mode.panel.VolumeBoosterActivity
import z.fragment.game_recorder.model.Video
import android.app.Activity

class ClickHandler(
    val context : Any,
    val button: KeyEvent.Callback,
    val secondButton: View,
    val id : Int
) : View.OnClickListener {



    override fun onClick(btn: View) {
        // id selects which screen this listener serves
        when (id) {

            0 -> {
                // Both buttons end the activity the same way; the two comparisons only filter out
                // clicks from any other view.
                val ctx = context as Activity
                val closeBtn = button as Button
                val otherBtn = secondButton as Button

                if (btn.id == closeBtn.id) {
                    ctx.finish()
                } else if (btn.id == otherBtn.id) {
                    ctx.finish()
                }
            }
            1 -> {

                // The roles of the constructor arguments shift here: context carries the sound
                // button and button carries the VolumeBoosterActivity.
                val soundBtn = context as ImageButton
                val ctx = button as VolumeBoosterActivity
                val closeBtn = secondButton as ImageButton
                // This local id shadows the constructor's id, so the checks below compare against
                // the clicked view's id.
                val id = btn.id

                // The target these controls act on is always null here, so each match throws.
                if (id == soundBtn.id) {
                    throw NullPointerException()
                }
                if (id == ctx.playPauseButton.id) {
                    throw NullPointerException()
                }
                if (id == closeBtn.id) {
                    throw NullPointerException()
                }
            }
            2 -> {
                val binding = context as BrightnessController
                val ctx = button as BillingActivity
                val prefs = ctx.subscriptionPrefs
                val login = secondButton as MaterialButton
                val closeBtn = binding.closeImage as ImageView

                if (btn.id == closeBtn.id) {
                    ctx.finish()
                }else if (btn.id == login.id) {
                    // The store page is opened for this app's own package name, taken from the
                    // activity at click time.
                    val url = "https://play.google.com/store/account/subscriptions?package=" + ctx.packageName;
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse(url))
                        // Request code 12 is what the activity's result callback receives when the
                        // store page returns.
                        ctx.startActivityForResult(intent,12)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(ctx, R.string.q8, Toast.LENGTH_SHORT).show()

                    } catch (e: Exception) {
                        ErrorReporter.getInstance().recordException(e)
                        Toast.makeText(ctx, R.string.an, Toast.LENGTH_SHORT).show()
                    }

                }else if (btn.id == (binding.restoreText as TextView).id) {
                    // Restore only does work when no subscription is recorded locally.
                    if (prefs.isSubscribed()) {
                        Toast.makeText(
                            ctx, "Subscription Already Active :)", Toast.LENGTH_SHORT).show();
                    }else {
                        // The !! asserts that consentForm and billingManager are set; if either is
                        // null, this click throws NullPointerException.
                        if (!ctx.consentForm!!.isAvailable()) {
                            ctx.consentForm!!.load();
                        }
                        (prefs.editor as SharedPreferences.Editor).clear().apply();
                        ctx.billingManager!!.queryPurchases();
                    }


                }
            }
            else -> {
                val ctx = context as ActionDialogFragment
                val deleteBtn = button as TextView
                val shareBtn = secondButton as TextView
                val holder = ctx.host
                if (btn.id == deleteBtn.id) {
                    ((holder.owner as FragmentHolder).fragment as LottieListFragment).requireContext()
                    val video = holder.video as Video
                    // The operation runs on holder.position and reports back through a listener that
                    // wraps holder.
                    VideoOperation(video, DelegatingHolder(holder)).run(holder.position.toLong());
                } else if (btn.id == shareBtn.id) {
                    val context = ((holder.owner as FragmentHolder).fragment as LottieListFragment).requireContext()
                    val video = holder.video as Video
                    val filePath = video.path
                    FileActions.handleVideoFile(context, filePath);

                }
                // Runs after either branch and also when the click matches neither button, so
                // every click closes the dialog.
                ctx.dismiss()
            }

        }
    }
}
