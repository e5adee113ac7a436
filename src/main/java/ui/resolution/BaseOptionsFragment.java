package ui.resolution;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Base of the recorder's audio option sheets. */
public abstract class BaseOptionsFragment extends BottomSheetDialogFragment {
}
