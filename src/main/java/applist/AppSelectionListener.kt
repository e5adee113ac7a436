package applist

import android.widget.CompoundButton
import app.gamelauncher.ui.MultiModeAdapter
import toggles.AppToggleListener
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo

/** Switch of one add-games row (kind 0): marks the app and tells the list's toggle listener. */
class AppSelectionListener(
    val kind: Int,
    val adapter: MultiModeAdapter,
    val app: AppInfo
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        app.isSelected = isChecked
        (adapter.listener as AppToggleListener).onAppToggled(app, isChecked)
    }
}
