/*
 * Handles clicks for two crosshair panels and for an action binding, with kind choosing the
 * branch. The six-argument constructor stores a panel with its close icon, page toggle, page
 * container and reset button for kinds 0 and 1. The five-argument constructor always sets kind 2
 * for the binding path. All fields are typed Any? and are cast back in onClick, so where each
 * constructor places its arguments must match what its branch casts.
 */
package view.click

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import app.controlpanel.ClickDispatcher
import app.data.ActionTarget
import app.main.DelegatingHolder
import binding.ActionBinder
import divview.DivBindingContext

class ClickHandler : View.OnClickListener {
    /**
     * Any value other than 0 or 1 takes the binding branch, so kind alone decides how the other
     * fields are read.
     */
    val kind: Int
    val owner: Any?
    val source: Any?
    val target: View?
    val extra: Any?
    val holder: Any?

    constructor(
        holder: DelegatingHolder?,
        context: DivBindingContext?,
        binder: ActionBinder?,
        item: ActionTarget?,
        target: View?
    ) {
        kind = 2
        // Fields are reused across branches: owner holds the binding context, source the binder,
        // and extra the action target.
        owner = context
        source = binder
        this.target = target
        extra = item
        this.holder = holder
    }

    constructor(
        owner: Any?,
        closeIcon: ImageView?,
        toggleButton: AppCompatButton?,
        container: FrameLayout?,
        resetButton: AppCompatButton?,
        kind: Int
    ) {
        this.kind = kind
        this.owner = owner
        source = closeIcon
        target = toggleButton
        // The container goes into holder and the reset button into extra, matching the casts in
        // the panel branches.
        holder = container
        extra = resetButton
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val panel = owner as CrosshairPanel
                val id = view.id
                val closeId = (source as ImageView).id
                val overlay = panel.overlay
                // A close click only hides the overlay, and does nothing when there is no overlay.
                if (id == closeId) {
                    if (overlay != null) {
                        overlay.hide()
                    }
                } else {
                    val clickedId = view.id
                    val toggleButton = target as AppCompatButton
                    if (clickedId == toggleButton.id) {
                        val container = holder as FrameLayout
                        // The container is emptied first so that it holds only the newly chosen
                        // page.
                        container.removeAllViews()
                        // The button text names the page to show next. "Position" (any case) swaps
                        // in the position page and relabels the button "Style"; any other text
                        // swaps in the style page and relabels it "Position".
                        if (toggleButton.text.toString().equals("Position", ignoreCase = true)) {
                            toggleButton.setText("Style")
                            panel.currentPage = panel.positionPage
                        } else {
                            toggleButton.setText("Position")
                            panel.currentPage = panel.stylePage
                        }
                        container.addView(panel.currentPage)
                    } else if (view.id == (extra as AppCompatButton).id) {
                        val styleAdapter = panel.styleAdapter
                        if (styleAdapter != null) {
                            styleAdapter.selectedPosition = 0
                            styleAdapter.notifyDataSetChanged()
                        }
                        val colorAdapter = panel.colorAdapter
                        if (colorAdapter != null) {
                            colorAdapter.selectedPosition = 0
                            colorAdapter.notifyDataSetChanged()
                        }
                        panel.sizeSeekBar.setProgress(20.0f)
                        panel.opacitySeekBar.setProgress(255.0f)
                        val settings = panel.settings
                        settings.storeSize(1)
                        // The size is read back after storing it, so sizeText shows whatever the
                        // store returns, not a fixed 1.
                        panel.size = settings.loadSize()
                        settings.storeOffsetX(0.0f)
                        settings.storeOffsetY(0.0f)
                        panel.sizeText.setText(panel.size.toString())
                        if (overlay != null) {
                            overlay.reload()
                        }
                        panel.applyChanges()
                    }
                }
            }
            // Kind 1 follows the same flow as kind 0 for the lite panel, except that its reset
            // leaves the style and colour selections untouched.
            1 -> {
                val panel = owner as CrosshairLitePanel
                val id = view.id
                val closeId = (source as ImageView).id
                val overlay = panel.overlay
                if (id == closeId) {
                    if (overlay != null) {
                        overlay.hide()
                    }
                } else {
                    val clickedId = view.id
                    val toggleButton = target as AppCompatButton
                    if (clickedId == toggleButton.id) {
                        val container = holder as FrameLayout
                        container.removeAllViews()
                        if (toggleButton.text.toString().equals("Position", ignoreCase = true)) {
                            toggleButton.setText("Style")
                            panel.currentPage = panel.positionPage
                        } else {
                            toggleButton.setText("Position")
                            panel.currentPage = panel.stylePage
                        }
                        container.addView(panel.currentPage)
                    } else if (view.id == (extra as AppCompatButton).id) {
                        panel.sizeSeekBar.setProgress(20.0f)
                        panel.opacitySeekBar.setProgress(255.0f)
                        val settings = panel.settings
                        settings.storeSize(1)
                        panel.size = settings.loadSize()
                        settings.storeOffsetX(0.0f)
                        settings.storeOffsetY(0.0f)
                        panel.sizeText.setText(panel.size.toString())
                        if (overlay != null) {
                            overlay.reload()
                        }
                        panel.applyChanges()
                    }
                }
            }
            else -> {
                val context = owner as DivBindingContext
                val binder = source as ActionBinder
                // The target must be non-null here; a null target throws before the focus call or
                // the action runs.
                val targetView = target!!
                val delegatingHolder = holder as DelegatingHolder
                android.support.v4.media.session.b_2.F(view, context.divView.`getInputFocusTracker$div_release`())
                // The clicked view requests focus before the action is handled.
                view.requestFocus()
                binder.handler.handle(extra as ActionTarget, context.resolver)
                // After the action is handled, the click is forwarded to targetView through a
                // ClickDispatcher built with the holder and kind 8.
                ClickDispatcher(delegatingHolder, 8).onClick(targetView)
            }
        }
    }
}
