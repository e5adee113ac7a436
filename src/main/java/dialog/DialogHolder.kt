package dialog

import android.app.Dialog

/** Holds a built dialog until it is shown (DispatchRunnable kind 5 shows it when posted). */
class DialogHolder(@JvmField val dialog: Dialog)
