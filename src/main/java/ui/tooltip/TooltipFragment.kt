/*
 * Shows a borderless, full-screen dialog whose content is a PreviewView configured from a
 * TooltipBuilder passed in the arguments under "BUILDER". onCreate reads the builder,
 * onCreateDialog makes a title-less dialog with a custom style, onCreateView builds and styles the
 * view, and onStart makes the window transparent, undimmed and full-size. The builder's
 * dismiss_out flag decides both whether the view reacts to clicks and whether the dialog can be
 * cancelled.
 */
package ui.tooltip

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.ads2.ClickRouter
import com.melbeto.gamemode.R
import androidx.core.content.ContextCompat
import callbacks.DialogCallback
import z.widget.tooltip.model.TooltipBuilder

class TooltipFragment : DialogFragment() {

    val fragmentTag: String = TooltipFragment::class.java.simpleName

    var builder: TooltipBuilder? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments; a missing key leaves builder
        // null, so onCreateView keeps its defaults.
        builder = requireArguments().getParcelable<TooltipBuilder>("BUILDER")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val custDialog: Dialog =
            Dialog(requireContext(), R.style.w0)
        custDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return custDialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val activity: FragmentActivity = requireActivity()
        val content = builder

        // The view starts as GONE.
        val layout = PreviewView(activity)
        with(layout) {

            mAlphaBackground = true
            visibility = View.GONE
            // All styling below is skipped when the view is rendered in the layout editor.
            if (!isInEditMode) {
                layoutRes = R.layout.hf
                bgColor = ContextCompat.getColor(activity, R.color.xi)
                val size = resources.getDimension(R.dimen.a01).toInt()
                spacing = size
                // For example, if a01 resolves to 24 px, spacingSmall is 8 and spacingLarge is 36.
                spacingSmall = size / 3
                spacingLarge = (size * 1.5).toInt()
                val gapSize = resources.getDimension(R.dimen.a0b).toInt()
                gap = gapSize
                if (content != null) {
                    mAlphaBackground = content.alphaBackground
                    layoutRes = layoutRes
                    gap = gapSize
                    bgColor = bgColor
                    spacing = spacing
                    dismissOutside = content.dismiss_out
                    // With useSpacing false, both the small and the large spacing are zeroed,
                    // overriding the defaults set above.
                    if (content.useSpacing) {
                        spacingSmall = spacing / 3
                        spacingLarge = spacingLarge
                    } else {
                        spacingSmall = 0
                        spacingLarge = 0
                    }
                }
                setWillNotDraw(false)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                erasePaint = paint
                // With an alpha background the paint clears the pixels it draws on
                if (mAlphaBackground) {
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                }
                bluePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLUE }
                bluePaint!!.style = Paint.Style.FILL
                accentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.wi) }
                accentPaint!!.style = Paint.Style.FILL
                setBackgroundColor(bgColor)
                // Inflating with this view as the parent but without attaching gives the root the
                // right layout params, and addView then attaches it. The cast throws if the
                // layout's root is not a ViewGroup.
                val view = LayoutInflater.from(activity).inflate(layoutRes, this, false)
                val root = view as ViewGroup
                rootLayout = root
                contentLayout = root.findViewById<ViewGroup>(R.id.gc)
                addView(root)
                // The view takes clicks and focus only when dismissing from outside is allowed,
                // and only then does it get a click listener.
                isClickable = dismissOutside
                isFocusable = dismissOutside
                if (dismissOutside) {
                    setOnClickListener(ClickRouter(this, 16))
                }
            }
        }

        layout.setTooltipListener(DialogCallback(this))
        if (content != null) {
            // Back and outside cancellation follow dismiss_out; without a builder, the
            // DialogFragment default stays.
            isCancelable = content.dismiss_out
        }
        return layout

    }

    override fun onStart() {
        super.onStart()
        // The dialog exists by now because onCreateDialog has already run. A transparent window
        // with no dim lets only the PreviewView's own background show, and MATCH_PARENT in both
        // directions makes the window fill the screen.
        val dialog = dialog!!
        val window = dialog.window
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setDimAmount(0f)
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

}
