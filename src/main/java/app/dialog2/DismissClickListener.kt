/*
 * Closes the dialog on a button click, cancelling it when action is 0 or 1 and dismissing it for
 * any other value.
 */
package app.dialog2

import android.content.DialogInterface

class DismissClickListener : DialogInterface.OnClickListener {
    @JvmField
    val action: Int

    constructor(id: Int) {
        action = id
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // cancel() also notifies the dialog's cancel listener, which dismiss() does not.
        when(action) {
            0 -> dialog.cancel()
            1 -> dialog.cancel()
            2 -> dialog.dismiss()
            3 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
