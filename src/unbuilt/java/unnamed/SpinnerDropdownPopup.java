/*
 * Shows a spinner's choices in a modal, focusable popup anchored to the spinner, with touches
 * handled by a SpinnerTouchListener. showAligned recomputes width and horizontal offset through
 * updateLayout, shows the window, then makes the spinner's selected position the selected and
 * checked list row. Prompt and horizontal offset are plain state set by callers. horizontalOffset
 * is read only in updateLayout, so it must be set before showAligned to take effect. On the first
 * show only, a global layout listener is attached to the spinner's view tree and handed to the
 * dismiss listener set on the window.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melbeto.gamemode.R;

public final class SpinnerDropdownPopup extends BasePopupWindow implements DropdownPopup {
    public final androidx.appcompat.widget.c spinner;
    public DropDownAdapter adapter;
    public final Rect tempRect = new Rect();
    public CharSequence prompt;
    /**
     * Extra shift that is added to xOffset in left-to-right layout and subtracted in right-to-left
     * layout.
     */
    public int horizontalOffset;

    public SpinnerDropdownPopup(androidx.appcompat.widget.c spinner, Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.spinnerStyle, 0);
        this.spinner = spinner;

        this.anchorView = spinner;
        this.modal = true;
        popupWindow.setFocusable(true);
        this.touchListener = new SpinnerTouchListener(this, (byte) 0);
    }

    @Override
    public final CharSequence getPrompt() {
        return prompt;
    }

    @Override
    public final void setPrompt(CharSequence prompt) {
        this.prompt = prompt;
    }

    @Override
    public final void setHorizontalOffset(int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    @Override
    public final void showAligned(int textDirection, int textAlignment) {
        final PopupWindow popupWindow = this.popupWindow;
        boolean wasShowing = popupWindow.isShowing();
        // Layout is computed before show so the window opens with the new width and offset.
        updateLayout();

        // Set before show so the popup does not ask for the soft keyboard.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        show();
        final PopupView dropDownList = this.dropDownList;
        dropDownList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        dropDownList.setTextDirection(textDirection);
        dropDownList.setTextAlignment(textAlignment);

        final androidx.appcompat.widget.c spinner = this.spinner;
        int selectedItemPosition = spinner.getSelectedItemPosition();

        if (popupWindow.isShowing() && dropDownList != null) {
            dropDownList.setListSelectionHidden(false);
            dropDownList.setSelection(selectedItemPosition);
            // Checking only applies when a choice mode is set. Single choice was set just above,
            // so it normally runs.
            if (dropDownList.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
                dropDownList.setItemChecked(selectedItemPosition, true);
            }
        }

        // Tested against the state captured before show, so reopening a popup that is already
        // showing does not stack extra layout listeners.
        if (!wasShowing) {
            final ViewTreeObserver vto = spinner.getViewTreeObserver();
            if (vto != null) {
                final GlobalLayoutListener layoutListener = new GlobalLayoutListener(this, (byte) 1);
                vto.addOnGlobalLayoutListener(layoutListener);
                popupWindow.setOnDismissListener(new DismissListener(this, layoutListener));
            }
        }
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any other adapter type. The stored adapter is
        // later passed to the spinner's a method in updateLayout.
        this.adapter = (DropDownAdapter) adapter;
    }


    /**
     * <p>Sets the width and horizontal offset of the spinner's popup window.</p>
     */
    public final void updateLayout() {
        final Drawable background = popupWindow.getBackground();
        final androidx.appcompat.widget.c spinner = this.spinner;
        final Rect tempRect = spinner.h;
        int hOffset = 0;
        if (background != null) {
            // The background's padding is written into the Rect held by the spinner, and both
            // sides feed the width limit and the offset below.
            background.getPadding(tempRect);
            // hOffset cancels the background padding on the anchored side. For example, a left
            // padding of 8 in left-to-right layout gives -8.
            hOffset = spinner.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? tempRect.right : -tempRect.left;
        } else {
            tempRect.right = tempRect.left = 0;
        }

        final int spinnerPaddingLeft = spinner.getPaddingLeft();
        final int spinnerPaddingRight = spinner.getPaddingRight();
        final int spinnerWidth = spinner.getWidth();
        final int dropDownWidth = spinner.g;

        // Example: display 1080, background padding 8 and 8, content 1200, spinner 400 with
        // padding 16 and 16. The content is clamped to 1064, which beats 368, so the width is
        // 1064.
        if (dropDownWidth == -2) {
            final int contentWidth = spinner.a(adapter, popupWindow.getBackground());
            final int displayWidth = spinner.getContext().getResources().getDisplayMetrics().widthPixels;
            final int contentWidthLimit = displayWidth - tempRect.left - tempRect.right;
            final int contentWidthLimited = Math.min(contentWidth, contentWidthLimit);

            setDropDownWidth(Math.max(contentWidthLimited, spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight));
        } else if (dropDownWidth == -1) {
            setDropDownWidth(spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight);
        } else {
            setDropDownWidth(dropDownWidth);
        }

        // Left-to-right aligns the popup with the spinner's left padding. Right-to-left aligns its
        // right edge: width 400, right padding 16, popup 368, hOffset 8 and offset 0 give 24.
        xOffset = spinner.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? spinnerWidth - spinnerPaddingRight - this.dropDownWidth + hOffset - horizontalOffset
                : spinnerPaddingLeft + hOffset + horizontalOffset;
    }
}
