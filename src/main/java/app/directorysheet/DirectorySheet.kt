package app.directorysheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.controlpanel.SelectionCallback
import app.dialog2.StorageChoiceListener
import app.details.StorageLocations
import app.gallery.screens.ActionDispatcher
import app.prefs.ScreencastPrefs
import app.storage.MediaType
import app.ui.adapter.StorageOptionAdapter
import compat.ConnectionTypeResolver
import storage.StorageItem
import storage.StorageLocation

/**
 * Picks the storage volume for videos or screenshots (directoryType). The pick is saved to the
 * recorder settings ("screencastVideosStorage" / "screencastScreenshotStorage"), the listener
 * refreshes the settings rows, and the sheet closes (app.dialog2.StorageChoiceListener).
 */
class DirectorySheet(val kind: Int) : DialogFragment(), SelectionCallback {
    constructor() : this(0)

    var listener: ActionDispatcher? = null
    var state: ScreencastPrefs? = null
    var directoryType = MediaType.VIDEO
    var itemList: StorageOptionAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val volumes = if (ConnectionTypeResolver.isAtLeastR()) StorageLocations.listVolumes(context)
        else StorageLocations.listExternalVolumes(context)
        val items = ArrayList<StorageItem>()
        for (volume in volumes) {
            items.add(StorageItem(volume.location.ordinal, volume.path, false))
        }
        val storageType = if (directoryType == MediaType.VIDEO) 1 else 2
        val adapter = StorageOptionAdapter(context, items, storageType, this)
        itemList = adapter
        return AlertDialog.Builder(context)
            .setAdapter(adapter, null)
            .create()
    }

    override fun onSelected(type: Int) {
        if (state == null) state = ScreencastPrefs()
        // The pick is confirmed at once: saved, the settings rows refreshed, the sheet closed.
        StorageChoiceListener(this, directoryType, StorageLocation.values()[type]).onClick(requireDialog(), DialogInterface.BUTTON_POSITIVE)
    }
}
