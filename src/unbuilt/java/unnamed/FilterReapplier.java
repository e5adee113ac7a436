/*
 * Callback that re-runs EmojiCompat processing on a TextView's text when reapplyFilter is called.
 * It acts only if the given EmojiInputFilter is still installed on that view and the view is
 * attached to a window. View and filter are both held weakly, so the callback does nothing once
 * either has been collected. When processing yields a different CharSequence, it replaces the text
 * and restores the selection read from the processed text.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FilterReapplier extends EmojiInitCallback {
    public final WeakReference viewRef;
    public final WeakReference filterRef;

    public FilterReapplier(TextView target, EmojiInputFilter emojiFilter) {
        viewRef = new WeakReference(target);
        filterRef = new WeakReference(emojiFilter);
    }

    @Override
    public final void reapplyFilter() {
        TextView target = (TextView) viewRef.get();
        EmojiInputFilter emojiFilter = (EmojiInputFilter) filterRef.get();
        if (emojiFilter != null && target != null) {
            InputFilter[] filters = target.getFilters();
            if (filters != null) {
                for (int i = 0; i < filters.length; i++) {
                    // Identity check: only the exact filter instance given to the constructor
                    // counts, not an equal one.
                    if (filters[i] == emojiFilter) {
                        // A detached view ends the call outright, and nothing here retries it
                        // later.
                        if (!target.isAttachedToWindow()) {
                            return;
                        }
                        CharSequence text = target.getText();
                        EmojiCompat emojiCompat = EmojiCompat.get();
                        int end;
                        // Null text is processed over the empty range 0..0.
                        if (text == null) {
                            end = 0;
                        } else {
                            emojiCompat.getClass();
                            end = text.length();
                        }
                        CharSequence processed = emojiCompat.process(text, 0, end);
                        // Reference comparison: if process returns the same object, nothing
                        // changed, so setText and the selection work are skipped.
                        if (text != processed) {
                            // Selection is read from processed before setText; -1 means no value,
                            // so when only one end is valid it becomes a collapsed cursor.
                            int selStart = Selection.getSelectionStart(processed);
                            int selEnd = Selection.getSelectionEnd(processed);
                            target.setText(processed);
                            if (processed instanceof Spannable) {
                                Spannable spannable = (Spannable) processed;
                                if (selStart >= 0 && selEnd >= 0) {
                                    Selection.setSelection(spannable, selStart, selEnd);
                                } else if (selStart >= 0) {
                                    Selection.setSelection(spannable, selStart);
                                } else if (selEnd >= 0) {
                                    Selection.setSelection(spannable, selEnd);
                                }
                            }
                        }
                        return;
                    }
                }
                return;
            }
        }
    }
}
