/*
 * Adapts Android's InputContentInfo to the InputContentSource interface. Each getter and the
 * permission request delegate straight to the wrapped platform object, and unwrap hands that
 * object back unchanged.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements InputContentSource {
    public final InputContentInfo contentInfo;

    public InputContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        contentInfo = new InputContentInfo(contentUri, description, linkUri);
    }

    /**
     * Takes an untyped object so callers can pass a platform instance. Anything that is not an
     * InputContentInfo throws ClassCastException here rather than on first use.
     */
    public InputContentInfoWrapper(Object inputContentInfo) {
        contentInfo = (InputContentInfo) inputContentInfo;
    }

    @Override
    public final Uri getContentUri() {
        return contentInfo.getContentUri();
    }

    @Override
    public final ClipDescription getDescription() {
        return contentInfo.getDescription();
    }

    @Override
    public final Uri getLinkUri() {
        return contentInfo.getLinkUri();
    }

    @Override
    public final void requestPermission() {
        contentInfo.requestPermission();
    }

    @Override
    public final Object unwrap() {
        return contentInfo;
    }
}
