/*
 * A FrameLayout that adds no behaviour of its own; each constructor passes its arguments unchanged
 * to the matching FrameLayout constructor.
 */
package z.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Root of the full-screen touch-lock overlay layout. */
public class FSLyt extends FrameLayout {
    public FSLyt(Context context) {
        super(context);
    }

    public FSLyt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FSLyt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
