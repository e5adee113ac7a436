package app.mediasheet

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.gallery.screens.ActionDispatcher
import app.prefs.ScreencastPrefs
import com.melbeto.gamemode.R

/**
 * Picks what the recorder captures ("screencastRecordingMedia"): 0 video, 1 screenshots, 2 both.
 * The pick is saved at once and the listener refreshes the settings rows.
 */
class RecordingMediaSheet(val listener: ActionDispatcher?) : DialogFragment() {
    constructor() : this(null)

    /** The setting this sheet edits; 1 is the recording media. */
    var selection = 0
    val prefs = ScreencastPrefs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = arrayOf(getString(R.string.hb), getString(R.string.hc), getString(R.string.ha))
        val current = (prefs.a as SharedPreferences).getInt("screencastRecordingMedia", 0)
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(labels, current) { dialog, which ->
                (prefs.b as SharedPreferences.Editor).putInt("screencastRecordingMedia", which).apply()
                listener?.runAction()
                dialog.dismiss()
            }
            .create()
    }
}
