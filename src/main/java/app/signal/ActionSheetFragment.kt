/*
 * Bottom sheet that shows one app's label, icon, version and package name, with a close control
 * and two action buttons. The app data comes from an AppInfoHelper built from the constructor's
 * activity, and the caller must assign packageName before the view is created. onCreateView stores
 * both action buttons in fields so that ButtonClickListener, which receives this fragment, can
 * tell them apart by view id. onDestroyView drops the helper, so an instance can build its view
 * only once.
 */
package app.signal

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melbeto.gamemode.R
import com.google.android.material.button.MaterialButton
import action.ActionCallback
import androidx.viewbinding.ViewBindings
import app.details.AppInfoHelper
import app.prefs.AppListPreference
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * host is the only route back to the screen that opened the sheet; ButtonClickListener skips the
 * actions when it is null but still dismisses.
 */
class ActionSheetFragment(
    activity: Activity?,
    val host: ActionCallback?
) : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView and compared by id in ButtonClickListener, so it stays null until
     * the view exists.
     */
    var secondaryButton: MaterialButton? = null

    /**
     * Read only to decide whether the second button is shown.
     */
    val settings: AppListPreference =
        AppListPreference()
    /**
     * Built eagerly in the constructor, so a null activity throws here rather than when the view
     * is built.
     */
    var launchInfo: AppInfoHelper? =
        AppInfoHelper(activity!!)
    /**
     * Shown as the sheet's title; a null value leaves the title empty.
     */
    var packageName: String? = null
    var primaryButton: MaterialButton? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, saveInstance: Bundle?
    ): View {
        // The inflater passed in is not used; the layout is inflated with no parent and not
        // attached, and its root is what the dialog shows.
        val view = getLayoutInflater().inflate(R.layout.bs, null as ViewGroup?, false)

        // Each lookup throws a NullPointerException naming the missing resource, so a layout
        // lacking any of these ids fails here rather than at first use.
        val appLabelTextView = ViewBindings.findChildViewById<TextView>(view, R.id.cc)
            ?: throw missingView(view, R.id.cc)
        val closeDialogTextView = ViewBindings.findChildViewById<TextView>(view, R.id.d_)
            ?: throw missingView(view, R.id.d_)
        val buttonContainer =
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.gb)
                ?: throw missingView(view, R.id.gb)
        val primaryActionButton =
            ViewBindings.findChildViewById<MaterialButton>(view, R.id.n4)
                ?: throw missingView(view, R.id.n4)
        val helpTextView = ViewBindings.findChildViewById<TextView>(view, R.id.na)
            ?: throw missingView(view, R.id.na)
        val appIconImageView =
            ViewBindings.findChildViewById<ImageView>(view, R.id.oj)
                ?: throw missingView(view, R.id.oj)
        val secondaryActionButton =
            ViewBindings.findChildViewById<MaterialButton>(view, R.id.qy)
                ?: throw missingView(view, R.id.qy)
        val titleTextView = ViewBindings.findChildViewById<TextView>(view, R.id.xd)
            ?: throw missingView(view, R.id.xd)
        val videoPackageTextView =
            ViewBindings.findChildViewById<TextView>(view, R.id.a5k)
                ?: throw missingView(view, R.id.a5k)
        val videoResolutionTextView =
            ViewBindings.findChildViewById<TextView>(view, R.id.a5v)
                ?: throw missingView(view, R.id.a5v)
        val videoThumbnailFrameLayout =
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.a6x)
                ?: throw missingView(view, R.id.a6x)
        val appVersionTextView =
            ViewBindings.findChildViewById<TextView>(view, R.id.a8v)
                ?: throw missingView(view, R.id.a8v)

        // The layout's root must be a ConstraintLayout, otherwise this cast throws.
        val resultLayout = view as ConstraintLayout

        this.primaryButton = primaryActionButton
        this.secondaryButton = secondaryActionButton

        val appInfoHelper: AppInfoHelper? =
            this.launchInfo

        // Requires launchInfo to be non-null. onDestroyView sets it to null.
        appLabelTextView.setText(appInfoHelper!!.appLabel)
        appIconImageView.setImageDrawable(appInfoHelper.getIconDrawable())
        val versionDetails = appInfoHelper.getVersionLabel()
        appVersionTextView.setText(versionDetails)
        // packageName is read only here, so it must be set before the view is created.
        titleTextView.setText(packageName)

        // Mode 0 only dismisses; both action buttons share one mode 1 listener, which tells them
        // apart by the clicked view's id.
        closeDialogTextView.setOnClickListener(ButtonClickListener(this, 0))
        val button1Listener = ButtonClickListener(this, 1)
        primaryButton!!.setOnClickListener(button1Listener)
        secondaryButton!!.setOnClickListener(button1Listener)

        // 8 and 0 are View.GONE and View.VISIBLE, so the second button shows only when direct
        // launch is enabled in settings.
        secondaryButton!!.setVisibility(
            if (!settings.isDirectLaunchEnabled) 8 else 0
        )
        return resultLayout
    }

    /**
     * Uses the full resource name of the id, in package:type/entry form, so the message identifies
     * which view the layout lacks.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id))

    override fun onDestroyView() {
        this.launchInfo = null
        super.onDestroyView()
    }

}
