package app.dialog2

import android.content.DialogInterface
import android.content.SharedPreferences
import yh.DirectoryEntry
import yh.StorageLocation
import yh.StorageType

class StorageChoiceListener(
    @JvmField val host: SettingsHolder,
    @JvmField val type: StorageType,
    @JvmField val location: StorageLocation
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Persist the chosen storage location for the selected media type
        when (this.type) {
            StorageType.VIDEO -> (this.host.settings.b as SharedPreferences.Editor).putString("screencastVideosStorage", this.location.name).apply()
            else -> (this.host.settings.b as SharedPreferences.Editor).putString("screencastScreenshotStorage", this.location.name).apply()
        }
        // Recompute each entry's external flag from its own location; apply() only queues the
        // preference write, so it may not be on disk yet.
        for(i in 0 until this.host.itemList.getCount()) {
            val entry = this.host.itemList.items.get(i) as DirectoryEntry
            entry.isExternal = (entry.location === StorageLocation.EXTERNAL)
        }
        val binding = this.host.binding
        // With no binding the list is not redrawn, but the dialog still closes.
        if (binding != null) {
            binding.content.refresh()
        }
        dialog.dismiss()
    }
}
