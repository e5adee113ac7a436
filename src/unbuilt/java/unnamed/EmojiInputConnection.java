/*
 * Wraps a TextView's input connection so that deletion requests first go through a
 * code-point-aware helper on the view's editable text, and go to the wrapped connection only when
 * the helper does not handle them. On construction, when EmojiCompat is loaded, it writes the
 * emoji metadata version and a replace-all flag of false into the editor extras that the input
 * method receives.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {

    public final TextView textView;

    public EmojiInputConnection(@Nullable EditorInfo outAttrs, @NonNull InputConnection inputConnection, @NonNull TextView textView) {
        // The false argument makes the wrapped connection fixed for the lifetime of this wrapper.
        super(inputConnection, false);

        this.textView = textView;

        if (EmojiCompat.instance != null) {
            EmojiCompat emojiCompat = EmojiCompat.get();
            // Extras are written only when the load state equals 1; in any other state outAttrs is
            // left untouched.
            if (emojiCompat.getLoadState() == 1) {
                // With no EditorInfo there is nowhere to write, so construction ends here.
                if (outAttrs == null) {
                    return;
                }

                if (outAttrs.extras == null) {
                    outAttrs.extras = new Bundle();
                }

                // Version stored in the emoji metadata list; 0 when the field is absent
                FlatBufferTable metadataList = (MetadataList) ((MetadataRepo) emojiCompat.processor.metadataRepo).metadataList;
                int offset = metadataList.fieldOffset(4);
                // The field offset is relative to the table's start, so the absolute buffer index
                // is offset plus position.
                int metadataVersion = offset != 0 ? ((ByteBuffer) metadataList.buffer).getInt(offset + metadataList.position) : 0;
                outAttrs.extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion", metadataVersion);


                outAttrs.extras.putBoolean(
                        "android.support.text.emoji.emojiCompat_replaceAll", false
                );
            }
        }
    }


    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable editable = this.textView.getEditableText();

        // Returns true if the helper handled the deletion; otherwise it defers to the wrapped
        // connection and returns that result.
        return !ComponentHolder.deleteSurroundingCodePoints(this, editable, beforeLength, afterLength, false)
              && !super.deleteSurroundingText(beforeLength, afterLength) ? false : true;
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable editable = this.textView.getEditableText();

        // Same as deleteSurroundingText, but the final flag is true for the code-point form of the
        // request.
        return !ComponentHolder.deleteSurroundingCodePoints(this, editable, beforeLength, afterLength, true)
              && !super.deleteSurroundingTextInCodePoints(beforeLength, afterLength) ? false : true;
    }
}
