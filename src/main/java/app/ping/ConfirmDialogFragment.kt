package app.ping

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.ads2.ClickRouter
import com.melbeto.gamemode.R
import com.google.android.material.button.MaterialButton

/**
 * The default lets the framework recreate this fragment with no arguments; after that recreation
 * the clickListener is null.
 */
class ConfirmDialogFragment(var clickListener: View.OnClickListener? = null) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setContentView(R.layout.cp)

        // The width is applied by assigning the attributes back to the window, so the dialog spans
        // the full screen width.
        val wLayoutParams = dialog.window!!.attributes
        wLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = wLayoutParams

        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks on this button go through the ClickRouter, which runs clickListener first.
        view.findViewById<MaterialButton>(R.id.`in`)!!.setOnClickListener(ClickRouter(this,14))
    }
}
