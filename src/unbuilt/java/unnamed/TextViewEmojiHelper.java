/*
 * Wraps an EmojiTextHelper2 built for one TextView and forwards each ec4 hook to it only while the
 * static lt0.k is non-null; otherwise transformation methods and input filters come back
 * unchanged.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

public final class TextViewEmojiHelper extends ec4 {
    public final EmojiTextHelper2 helper;

    public TextViewEmojiHelper(TextView textView) {
        this.helper = new EmojiTextHelper2(textView);
    }

    @Override
    public final TransformationMethod B(TransformationMethod transformationMethod) {
        if (lt0.k != null) {
            return this.helper.B(transformationMethod);
        }
        return transformationMethod;
    }

    @Override
    public final InputFilter[] k(InputFilter[] inputFilterArr) {
        if (lt0.k != null) {
            return this.helper.k(inputFilterArr);
        }
        return inputFilterArr;
    }

    @Override
    public final boolean n() {
        return this.helper.enabled;
    }

    @Override
    public final void v(boolean value) {
        if (lt0.k != null) {
            this.helper.v(value);
        }
    }

    /**
     * When lt0.k is null, the flag is still stored on the helper so that n() reports it
     * consistently on either path.
     */
    @Override
    public final void x(boolean enabled) {
        if (lt0.k != null) {
            this.helper.x(enabled);
        } else {
            this.helper.enabled = enabled;
        }
    }
}
