package ui.resolution;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Base of the recorder's single-choice option sheets (video settings). */
public abstract class BaseDialogFragment extends BottomSheetDialogFragment {
}
