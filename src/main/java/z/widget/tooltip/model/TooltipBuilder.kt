/*
 * Holds tooltip menu options set through chainable setters. Writes them to a Parcel as one string
 * and four flag bytes, which the Parcel constructor reads back in the same order. The fragment
 * manager is not written, so an instance rebuilt from a parcel has it null and it must be set
 * again.
 */
package z.widget.tooltip.model

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentManager

/**
 * Settings of a TooltipFragment menu, handed over in its arguments ("BUILDER"). The fragment
 * manager is not parcelled: it is only valid for the screen that built the menu.
 */
class TooltipBuilder() : Parcelable {
    var title: String? = null
    /**
     * Set through setCancelable, where true keeps its default.
     */
    var dismiss_out = true
    var clickTransparentView = false
    var alphaBackground = true
    var useSpacing = true

    @Transient
    var childFragmentManager: FragmentManager? = null

    fun setTitle(title: String?): TooltipBuilder = apply { this.title = title }
    fun setCancelable(cancelable: Boolean): TooltipBuilder = apply { dismiss_out = cancelable }
    fun setClickTransparentView(clickTransparent: Boolean): TooltipBuilder =
        apply { clickTransparentView = clickTransparent }
    fun setChildFragmentManager(fragmentManager: FragmentManager?): TooltipBuilder =
        apply { childFragmentManager = fragmentManager }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must be added at
     * the same position in both.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        // Each boolean travels as a byte, where 0 means false and any other value means true.
        dismiss_out = parcel.readByte().toInt() != 0
        clickTransparentView = parcel.readByte().toInt() != 0
        alphaBackground = parcel.readByte().toInt() != 0
        useSpacing = parcel.readByte().toInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeByte(if (dismiss_out) 1 else 0)
        dest.writeByte(if (clickTransparentView) 1 else 0)
        dest.writeByte(if (alphaBackground) 1 else 0)
        dest.writeByte(if (useSpacing) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * As a companion named CREATOR it is exposed as the static field Parcelable requires to
     * recreate instances.
     */
    companion object CREATOR : Parcelable.Creator<TooltipBuilder> {
        override fun createFromParcel(parcel: Parcel): TooltipBuilder = TooltipBuilder(parcel)
        override fun newArray(size: Int): Array<TooltipBuilder?> = arrayOfNulls(size)
    }
}
