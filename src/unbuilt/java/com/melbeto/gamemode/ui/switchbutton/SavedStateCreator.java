/*
 * Rebuilds CustomSwitch.SavedState from a parcel, reading the superclass state and then the
 * checked flag in the order writeToParcel wrote them.
 */
package com.melbeto.gamemode.ui.switchbutton;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        CustomSwitch.SavedState savedState = new CustomSwitch.SavedState(source);
        savedState.checked = source.readInt() == 1;
        return savedState;
    }

    @Override
    public final Object[] newArray(int size) {
        return new CustomSwitch.SavedState[size];
    }
}
