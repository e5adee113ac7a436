/*
 * Runs one of several small UI, ad, permission or logging tasks, chosen by the integer kind given
 * at construction, so one Runnable class can be posted for many callers. The target and runnable
 * fields are fixed when the object is built and read only inside run, each as the type its kind
 * expects. Kinds 1 and 2 set an interstitial listener before starting the ad, and kind 3 prepares
 * launchers before launching, so each of these depends on the order of its own steps.
 */
package app.dispatch3

import android.content.Intent
import android.widget.FrameLayout
import android.widget.Toast

import ads.AppClickListener
import ads.InterstitialAds
import app.audio.RecursiveFileObserver
import app.gamelauncher.applist.AppListFragment
import app.gamelauncher.applist.OverlayClickListener
import broadcast.BroadcastUtils
import callbacks.IntegerCallback
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import logging.Logger2

import z.AppSettings
import z.activity.MainActivity
import z.activity.SplashActivity
import z.activity.base.BaseActivity
import z.billing.BillingActivity
import z.fragment.game_launcher.fragment.mygames.AppListActivity
import z.fragment.game_launcher.fragment.elnelor.activity.NetDiagnoseActivity
import z.ui.GamerProgressBar

/**
 * One Runnable type runs many kinds of task, chosen by runnableKind. For each kind, target and
 * runnable must have the types cast below, or a ClassCastException is thrown. Other kinds do
 * nothing.
 */
class TaskRunnable(val runnableKind: Int, val target: Any?, val runnable: Any?) :
  Runnable {
  override fun run() {
    when (runnableKind) {
      0 -> {
        val target: GamerProgressBar = this.target as (GamerProgressBar)
        val activity: SplashActivity = this.runnable as SplashActivity
        // Only a bar whose animation is still pending is forced to 100 and marked completed; a bar
        // that already finished is left alone, and its running progress animator is cancelled too.
        if (target.animationPending) {
          target.setProgress(100)
          target.completed = true
          target.animationPending = false
          val progressAnimator = target.progressAnimator
          if (progressAnimator != null && progressAnimator.isRunning) {
            target.progressAnimator!!.cancel()
          }
        }
        // The splash animator is cancelled in every case, whether or not the progress bar was
        // still pending.
        val splashAnimator = activity.splashAnimator
        if (splashAnimator != null && splashAnimator.isRunning) {
          activity.splashAnimator!!.cancel()
        }
        return
      }
      1 -> {
        val target: InterstitialAds = this.target as (InterstitialAds)
        val appListFragment: AppListFragment = this.runnable as (AppListFragment)
        // The listener is assigned before the subscription check, so it is set even when a
        // subscriber skips the ad.
        target.listener =
          OverlayClickListener(
            appListFragment, 0)
        // A subscriber gets no ad, so the list screen opens at once. Otherwise the overlay is
        // hidden and the interstitial is started instead; its listener opens the list afterwards.
        if (AppSettings.getInstance().isSubscribed()) {
          appListFragment.startActivity(
            Intent(appListFragment.requireContext(), AppListActivity::class.java)
          )
        } else {
          BroadcastUtils.sendAction(
            appListFragment.requireContext(),
            "actionHideOverlay")
          target.start(appListFragment.requireContext())
        }
        return
      }
      2 -> {
        val target: InterstitialAds = this.target as (InterstitialAds)
        val mainActivity: MainActivity = this.runnable as (MainActivity)
        // Unlike kind 1, no subscription check is made here: the overlay is always hidden and the
        // interstitial started.
        target.listener = OverlayClickListener(mainActivity, 1)
        BroadcastUtils.sendAction(
          mainActivity,
          "actionHideOverlay")
        target.start(mainActivity)
        return
      }
      3 -> {
        val target: BaseActivity = this.target as (BaseActivity)
        val intent: Intent = this.runnable as (Intent)
        // initResultLauncher runs before the intent is handed to permissionLauncher.
        target.initResultLauncher()
        // The !! throws a NullPointerException if permissionLauncher is still null after
        // initResultLauncher.
        target.permissionLauncher!!.launch(intent)
        return
      }
      4 -> {
        val target: RecursiveFileObserver = this.target as (RecursiveFileObserver)
        // The target is cast only, never used, so a wrong type still fails; a null path logs as
        // the text null.
        val string: String? = this.runnable as (String?)
        Logger2.log("ScreencastService", "File closed after writing: $string")
        return
      }
      7 -> {
        val target: NetDiagnoseActivity = this.target as (NetDiagnoseActivity)
        val string2: String? = this.runnable as (String?)
        // The status text view must already exist, or the !! throws a NullPointerException.
        target.statusText!!.text = string2
        return
      }
      11 -> {
        val target: FrameLayout = this.target as (FrameLayout)
        val appClickListener: AppClickListener = this.runnable as (AppClickListener)
        // Old views are cleared even when the listener has no adView, which leaves the container
        // empty.
        target.removeAllViews()
        val runnableObject: AdView? = appClickListener.adView
        if (runnableObject != null) {
          target.addView(runnableObject)
        }
        return
      }
      21 -> {
        (this.target as IntegerCallback).onValue((this.runnable as Int?))
        return
      }
      22 -> {
        val target: BillingActivity = this.target as (BillingActivity)
        val string3: String? = this.runnable as (String?)
        // The duration 0 is the value of Toast.LENGTH_SHORT, so the message shows for the short
        // time.
        Toast.makeText(target, string3, 0).show()
        return
      }
    }
  }
}
