package app.dialog2

import android.content.DialogInterface
import android.content.SharedPreferences
import app.directorysheet.DirectorySheet
import app.storage.MediaType
import storage.StorageItem
import storage.StorageLocation

class StorageChoiceListener(
    @JvmField val host: DirectorySheet,
    @JvmField val type: MediaType,
    @JvmField val location: StorageLocation
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Persist the chosen storage location for the selected media type
        when (this.type) {
            MediaType.VIDEO -> (this.host.state!!.b as SharedPreferences.Editor).putString("screencastVideosStorage", this.location.name).apply()
            else -> (this.host.state!!.b as SharedPreferences.Editor).putString("screencastScreenshotStorage", this.location.name).apply()
        }
        // Recompute each entry's selected flag from the chosen location; apply() only queues the
        // preference write, so it may not be on disk yet.
        for(i in 0 until this.host.itemList!!.getCount()) {
            val entry = this.host.itemList!!.items.get(i) as StorageItem
            entry.selected = (entry.type == this.location.ordinal)
        }
        val binding = this.host.listener
        // With no binding the list is not redrawn, but the dialog still closes.
        if (binding != null) {
            binding.runAction()
        }
        dialog.dismiss()
    }
}
