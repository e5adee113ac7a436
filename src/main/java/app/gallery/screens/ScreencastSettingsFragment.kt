/*
 * Shows the saved screencast options as summary text and sends taps on each option row to one
 * shared click dispatcher. onCreateView inflates the layout, checks that every expected child view
 * exists, stores the option rows and their summary text views in lateinit fields, attaches the
 * dispatcher and then fills the summaries. updateSummaries reads each preference key with a
 * default and turns stored codes into display text. It must run only after onCreateView has bound
 * the views. When the screencast audio permission result arrives, handleCaptureResult saves the
 * pending audioSource and refreshes the summaries.
 */
package app.gallery.screens

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.capture.ScreencastFragment
import com.melbeto.gamemode.R
import app.details.StorageLocations
import app.dispatch4.ClickDispatcher
import host.ActivityHolder
import permissions.PermissionType
import app.prefs.ScreencastPrefs

/**
 * The ActivityHolder is not used here; it is only passed on to the ScreencastFragment constructor.
 */
class ScreencastSettingsFragment(
  permissionRequestListener: ActivityHolder,
) : ScreencastFragment(permissionRequestListener) {

  /** Views of the screencast settings screen. */
  lateinit var recordingMediaLyt: ConstraintLayout
  /**
   * Every lateinit view field is assigned only in onCreateView, so reading any of them before that
   * throws UninitializedPropertyAccessException.
   */
  lateinit var recordingMediaTxt: TextView
  lateinit var videoResolutionLyt: ConstraintLayout
  lateinit var videoQualityLyt: ConstraintLayout
  lateinit var videoFrameRateLyt: ConstraintLayout
  lateinit var videoOrientationLyt: ConstraintLayout
  lateinit var videoResolutionTxt: TextView
  lateinit var videoQualityTxt: TextView
  lateinit var videoFrameRateTxt: TextView
  lateinit var videoOrientationTxt: TextView
  lateinit var audioSourceLyt: ConstraintLayout
  lateinit var audioChannelLyt: ConstraintLayout
  lateinit var audioQualityLyt: ConstraintLayout
  lateinit var audioSourceTxt: TextView
  lateinit var audioQualityTxt: TextView
  lateinit var audioChannelTxt: TextView
  lateinit var outputDirectoryVideoLyt: ConstraintLayout
  lateinit var outputDirectoryScreenshotLyt: ConstraintLayout
  lateinit var outputDirectoryVideoTxt: TextView
  lateinit var outputDirectoryScreenshotTxt: TextView
  /**
   * Reads and writes in this class go through casts of its members to SharedPreferences and
   * SharedPreferences.Editor, so a member of another type makes those casts throw
   * ClassCastException.
   */
  val preferences = ScreencastPrefs()

  /** Audio source to save once the screencast audio permission result arrives. */
  var audioSource = 0

  /** Saves the pending audio source when the screencast audio permission result arrives. */
  override fun handleCaptureResult(kind: PermissionType, intent: Intent?) {
    // Results of any other permission type are ignored, and the intent is never read; apply()
    // queues the disk write instead of blocking, and the refresh below touches lateinit views, so
    // this path needs onCreateView to have run first.
    if (kind == PermissionType.RECORD_AUDIO_SCREENCAST) {
      (preferences.b as SharedPreferences.Editor).putInt("screencastAudioSource", audioSource).apply()
      updateSummaries()
    }
  }

  /**
   * Rebuilds every summary from the stored values on each call, so it can be called again after
   * any single setting changes; keys that were never saved show their default text.
   */
  fun updateSummaries() {
    val prefs = preferences.a as SharedPreferences
    val media = prefs.getInt("screencastRecordingMedia", 0)
    // Maps the stored code to a string resource, for example a stored 1 selects R.string.hc and a
    // missing key falls back to 0 and selects R.string.hb.
    val mediaText = when (media) {
      0 -> R.string.hb
      1 -> R.string.hc
      2 -> R.string.ha
      else -> -1
    }
    recordingMediaTxt.setText(mediaText)
    // getString is declared nullable in Kotlin even when a non-null default is given, so each
    // elvis below repeats the same default text.
    val videoResolution = prefs.getString(
      "screencastVideoResolution",
      "System Defaults"
    )
    videoResolutionTxt.text = videoResolution ?: "System Defaults"
    val videoQuality = prefs.getString(
      "screencastVideoBitrate",
      "4 Mbps"
    )
    videoQualityTxt.text = videoQuality ?: "4 Mbps"
    val frameRate = prefs.getString(
      "screencastVideoFrameRate",
      "Auto"
    )
    videoFrameRateTxt.text = frameRate ?: "Auto"
    val videoOrientation = prefs.getString(
      "screencastVideoOrientation",
      "Auto"
    )
    videoOrientationTxt.text = videoOrientation ?: "Auto"
    val audioSource = prefs.getInt(
      "screencastAudioSource",
      -1
    )
    // The default -1 shows Mute when nothing was saved; any value other than -1, 1 or 2, such as
    // 0, leaves the summary blank.
    val audioSourceText = when (audioSource) {
      -1 -> "Mute"
      1 -> "Microphone"
      2 -> "Internal"
      else -> ""
    }
    audioSourceTxt.text = audioSourceText
    val audioChannel = prefs.getInt(
      "screencastAudioChannel",
      16
    )
    // With no saved value the default 16 shows Single, a stored 12 shows Double, and every other
    // number leaves the text empty.
    val audioChannelText = when (audioChannel) {
      16 -> "Single"
      12 -> "Double"
      else -> ""
    }
    audioChannelTxt.text = audioChannelText
    val audioQuality = prefs.getString(
      "screencastAudioBitrate",
      "Auto"
    )
    audioQualityTxt.text = audioQuality ?: "Auto"
    val outputDirectoryVideoLocation = prefs.getString(
      "screencastVideosStorage",
      "INTERNAL"
    )
    // The stored location name is parsed first and then resolved against the fragment context by
    // pickVolume; a missing key resolves the INTERNAL default.
    val outputDirectoryVideoText = StorageLocations.pickVolume(
      ctx,
      StorageLocations.parseLocation(outputDirectoryVideoLocation ?: "INTERNAL"),
    )
    val outputDirectoryScreenshotLocation = prefs.getString(
      "screencastScreenshotStorage",
      "INTERNAL"
    )
    val outputDirectoryScreenshotText = StorageLocations.pickVolume(
      ctx,
      StorageLocations.parseLocation(outputDirectoryScreenshotLocation ?: "INTERNAL"),
    )
    // The video row shows the chosen volume's label while the screenshot row shows its path.
    outputDirectoryVideoTxt.text = outputDirectoryVideoText.label()
    outputDirectoryScreenshotTxt.text = outputDirectoryScreenshotText.path()
  }

  /**
   * Inflates with the fragment's own layoutInflater and no parent, so the inflater and container
   * arguments go unused and layout attributes set on the root element are not applied.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val root = layoutInflater.inflate(R.layout.df, null, false)
    // Lookups whose result is discarded only assert that the view exists; any missing view aborts
    // creation with a NullPointerException naming its resource ID.
    root.requireId<TextView>(R.id.cp)
    root.requireId<ImageView>(R.id.cq)
    val audioChannelLyt: ConstraintLayout = root.requireId(R.id.cr)
    val audioChannelTxt: TextView = root.requireId(R.id.cs)
    root.requireId<TextView>(R.id.ct)
    root.requireId<ImageView>(R.id.cu)
    val audioQualityLyt: ConstraintLayout = root.requireId(R.id.cv)
    val audioQualityTxt: TextView = root.requireId(R.id.cw)
    root.requireId<TextView>(R.id.cy)
    root.requireId<ImageView>(R.id.cz)
    val audioSourceLyt: ConstraintLayout = root.requireId(R.id.d0)
    val audioSourceTxt: TextView = root.requireId(R.id.d1)

    val clickableLayout = root.requireId<LinearLayout>(R.id.sf)
    root.requireId<TextView>(R.id.x2)
    root.requireId<ImageView>(R.id.x3)
    val outputDirectoryScreenshotLyt: ConstraintLayout = root.requireId(R.id.x4)
    val outputDirectoryScreenshotTxt: TextView = root.requireId(R.id.x5)
    root.requireId<TextView>(R.id.x6)
    root.requireId<ImageView>(R.id.x7)
    val outputDirectoryVideoLyt: ConstraintLayout = root.requireId(R.id.x8)
    val outputDirectoryVideoTxt: TextView = root.requireId(R.id.x9)
    root.requireId<TextView>(R.id.zg)
    root.requireId<ImageView>(R.id.zh)
    val recordingMediaLyt: ConstraintLayout = root.requireId(R.id.zi)
    val recordingMediaTxt: TextView = root.requireId(R.id.zj)
    root.requireId<ImageView>(R.id.zu)
    val videoResolutionLyt: ConstraintLayout = root.requireId(R.id.zv)
    root.requireId<TextView>(R.id.a7u)
    root.requireId<TextView>(R.id.a8f)
    root.requireId<TextView>(R.id.a8m)
    root.requireId<TextView>(R.id.a9_)
    root.requireId<ImageView>(R.id.a9a)
    val videoFrameRateLyt: ConstraintLayout = root.requireId(R.id.a9b)
    val videoFrameRateTxt: TextView = root.requireId(R.id.a9c)
    root.requireId<TextView>(R.id.a9e)
    root.requireId<ImageView>(R.id.a9f)
    val videoOrientationLyt: ConstraintLayout = root.requireId(R.id.a9g)
    val videoOrientationTxt: TextView = root.requireId(R.id.a9h)
    root.requireId<TextView>(R.id.a9i)
    root.requireId<ImageView>(R.id.a9j)
    val videoQualityLyt: ConstraintLayout = root.requireId(R.id.a9k)
    val videoQualityTxt: TextView = root.requireId(R.id.a9l)
    root.requireId<TextView>(R.id.a9n)
    val videoResolutionTxt: TextView = root.requireId(R.id.a9o)
    // The layout's root element must be a LinearLayout, otherwise this cast throws
    // ClassCastException.
    val rootLayout = root as LinearLayout

    this.recordingMediaLyt = recordingMediaLyt
    this.recordingMediaTxt = recordingMediaTxt
    this.videoResolutionTxt = videoResolutionTxt
    this.videoQualityTxt = videoQualityTxt
    this.videoFrameRateTxt = videoFrameRateTxt
    this.videoOrientationTxt = videoOrientationTxt
    this.videoResolutionLyt = videoResolutionLyt
    this.videoQualityLyt = videoQualityLyt
    this.videoFrameRateLyt = videoFrameRateLyt
    this.videoOrientationLyt = videoOrientationLyt
    this.audioSourceLyt = audioSourceLyt
    this.audioChannelLyt = audioChannelLyt
    this.audioQualityLyt = audioQualityLyt
    this.audioQualityTxt = audioQualityTxt
    this.audioSourceTxt = audioSourceTxt
    this.audioChannelTxt = audioChannelTxt
    this.outputDirectoryVideoLyt = outputDirectoryVideoLyt
    this.outputDirectoryScreenshotLyt = outputDirectoryScreenshotLyt
    this.outputDirectoryVideoTxt = outputDirectoryVideoTxt
    this.outputDirectoryScreenshotTxt = outputDirectoryScreenshotTxt

    // One dispatcher built with this fragment serves all eleven click targets registered below.
    val dispatcher = ClickDispatcher(this, 4)

    clickableLayout.setOnClickListener(dispatcher)
    recordingMediaLyt.setOnClickListener(dispatcher)
    videoResolutionLyt.setOnClickListener(dispatcher)
    videoQualityLyt.setOnClickListener(dispatcher)
    videoFrameRateLyt.setOnClickListener(dispatcher)
    videoOrientationLyt.setOnClickListener(dispatcher)
    audioSourceLyt.setOnClickListener(dispatcher)
    audioQualityLyt.setOnClickListener(dispatcher)
    audioChannelLyt.setOnClickListener(dispatcher)
    outputDirectoryVideoLyt.setOnClickListener(dispatcher)
    outputDirectoryScreenshotLyt.setOnClickListener(dispatcher)
    // On API 34 (UPSIDE_DOWN_CAKE) and newer the screenshot directory row is set to GONE, which
    // takes it out of layout, yet updateSummaries still fills its text.
    outputDirectoryScreenshotLyt.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) View.GONE else View.VISIBLE

    // Runs last, once every summary view field has been assigned.
    updateSummaries()

    return rootLayout
  }

  /**
   * Searches below this view for the ID and casts the result without a type check, so a view of
   * the wrong type is not rejected here; a missing view throws NullPointerException with the
   * resource name.
   */
  private fun <T: View> View.requireId(id: Int): T = (ViewBindings.findChildViewById<View>(this, id) as T?) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")

}
