/*
 * Click handler for ActionSheetFragment's controls, where mode picks the behavior: mode 0 just
 * dismisses, and any other mode compares the clicked view's id with the fragment's stored buttons.
 * The primary button switches the host MainActivity's bottom navigation to index 3 and flashes the
 * game mode switch. The secondary button forwards to the host's ClickHandler. Both paths dismiss
 * the sheet afterwards, even when host is null.
 */
package app.signal

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import app.panel.GameModePanelFragment
import z.activity.MainActivity

class ButtonClickListener(
    val dialog: ActionSheetFragment,
    val mode: Int
) : View.OnClickListener {


    override fun onClick(view: View) {
        when (mode) {
            0 -> dialog.dismiss()
            else -> {
                val id = view.getId()
                val sheetFragment = dialog
                val primaryBtn = sheetFragment.primaryButton
                val mainActivity = sheetFragment.host
                if (id == primaryBtn!!.getId()) {
                    if (mainActivity != null) {
                        // Throws ClassCastException if the host's activity is not a MainActivity.
                        val mainActivity2: MainActivity =
                            mainActivity.activity as MainActivity

                        mainActivity2.bottomNavigationView!!.setSelectedItemIndex(3)

                        val panel: GameModePanelFragment? =
                            mainActivity2.gameModePanelFragment

                        if (panel != null) {
                            // flash the game mode switch to draw attention to it
                            val colorAnimator: ObjectAnimator = ObjectAnimator.ofObject(
                                panel.gameModeSwitch,
                                "backgroundColor",
                                ArgbEvaluator(),
                                Color.argb(120, 255, 255, 255),
                                Color.TRANSPARENT
                            )
                            // Each pass lasts 700 ms; with REVERSE and two repeats it runs white
                            // to transparent, back to white, then out again, about 2100 ms in all,
                            // ending transparent.
                            colorAnimator.setDuration(700)
                            colorAnimator.setRepeatMode(ValueAnimator.REVERSE)
                            colorAnimator.setRepeatCount(2)
                            colorAnimator.start()
                        }
                    }
                } else {
                    val id2 = view.getId()
                    val secondaryBtn =
                        sheetFragment.secondaryButton
                    if (id2 == secondaryBtn!!.getId() && mainActivity != null
                    ) {
                        (mainActivity.clickHandler as ClickHandler).onClick(null)
                    }
                }
                // Runs for every non-zero mode, including a click that matches neither button.
                sheetFragment.dismiss()
            }
        }
    }
}
