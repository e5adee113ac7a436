/*
 * Connects a TextView to an emoji helper delegate created in the constructor. Every other method
 * casts the delegate's impl to EmojiHelperBackend and forwards to it, so impl must be of that
 * type. loadFromAttributes reads one boolean from the text view's styled attributes and passes it
 * on through updateEnabledState.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class EmojiTextHelper {

  public final EmojiHelperDelegate helper;
  public final TextView textView;

  public EmojiTextHelper(TextView textView) {
    this.textView = textView;
    this.helper = new EmojiHelperDelegate(textView);
  }

  public final InputFilter[] getFilters(InputFilter[] filters) {
    EmojiHelperBackend delegate = (EmojiHelperBackend) this.helper.impl;
    return delegate.getFilters(filters);
  }

  public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    Context ctx = this.textView.getContext();
    TypedArray typedArray = ctx.obtainStyledAttributes(attrs, StyleableAttrs.appCompatTextView, defStyleAttr, 0);
    boolean enabled = true;
    try {
      // When the attribute at this index is absent, enabled keeps its default of true.
      int index = 14;
      if (typedArray.hasValue(index)) {
        enabled = typedArray.getBoolean(14, true);
      }
    } finally {
      // Recycled in finally, so the array is released even when reading throws.
      typedArray.recycle();
    }
    this.updateEnabledState(enabled);
  }

  public final void setEnabled(boolean enabled) {
    EmojiHelperBackend delegate = (EmojiHelperBackend) this.helper.impl;
    delegate.setEnabled(enabled);
  }

  public final void updateEnabledState(boolean enabled) {
    EmojiHelperBackend delegate = (EmojiHelperBackend) this.helper.impl;
    delegate.updateEnabledState(enabled);
  }

}
